package com.belriria.student.feature.onboarding

import apistandin.ApiStandIn
import app.info.InfoFragmentArgs
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.model.user.UserVariables
import app.chatbot3.UserType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.runMainUntil
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.AfterClass
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The launcher's DKT routes: the B2C to DKT profile switch (O5) and the DKT parent's welcome, then on. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DktLauncherTest {

    companion object {
        private lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = ApiStandIn.start()
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = api.close()
    }

    @Before
    fun forgetProcessStatics() = ProcessStatics.forget()

    private lateinit var controller: ActivityController<OnboardingActivity>

    /** A live activity would be recreated by a later test's night-mode change. */
    @After
    fun destroyActivity() {
        controller.close()
    }

    @Test
    fun replacingTheB2cProfileRestartsTheLauncherWithTheDktLink() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        val link = DeeplinkAction.DktRedirect(31L, 7L)
        viewModel.cacheDktRedirectAction(link)

        viewModel.onChoiceSelected(Choice.REPLACED_B2C_WITH_DKT_PROFILE)
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, restart.component!!.className)
        assertEquals(link, OnboardingActivityArgs.fromBundle(restart.extras!!).dktRedirect)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDktParentWhoseOnboardingIsAheadIsWelcomedFirst() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        val users = viewModel.userRepository
        var cached = false
        CoroutineScope(Dispatchers.Main).launch { users.cacheUser(users.getCachedUser().copy(isDktMember = true, userVariables = UserVariables(UserType.PARENT))); cached = true }
        runMainUntil { cached }

        viewModel.navigateToMain()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        runMainUntil { navHost.childFragmentManager.fragments.any { it is InfoFragment } }
        val info = navHost.childFragmentManager.fragments.filterIsInstance<InfoFragment>().single()
        assertEquals(InfoType.WelcomeDktParent, InfoFragmentArgs.fromBundle(info.requireArguments()).infoType)

        // Once read, the Welcome screen takes the sheet's answer and the login goes on: the
        // questionnaire for an onboarding not yet finished.
        runMainUntil { info.view != null }
        info.binding.footer.root.performClick()
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is OnboardingItemContainerFragment }
    }
}
