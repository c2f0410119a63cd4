package com.belriria.student.feature.onboarding.organization_login

import android.Manifest
import android.view.View
import androidx.navigation.findNavController
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.model.user.AuthenticationProvider
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** O4: the organization-code login opens the user name and password screen from the launcher's routing. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrganizationLoginFragmentTest {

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
    fun aWrongPasswordShowsTheInlineErrorAndTheRightOneReachesTheDashboard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        // The terms sheet has stored the user's consents.
        val users = viewModel.userRepository
        CoroutineScope(Dispatchers.Main).launch { users.cacheUser(users.getCachedUser().copy(isTacAccepted = true, isPpAccepted = true)) }
        runMainUntil { viewModel.isTermsAndConditionsAccepted.value }

        // The login sheet hands "organization code" to the Welcome screen.
        viewModel.onAuthButtonClicked(AuthenticationProvider.ORGANIZATION_CODE)
        val navController = activity.findNavController(R.id.container)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? OrganizationLoginFragment)?.view != null }
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as OrganizationLoginFragment
        val form = fragment.binding
        form.emailInput.editText.setText("szabo.anna")
        form.passwordInput.editText.setText("tavasz2024")
        runMainUntil { form.loadingButton.root.isEnabled }
        form.loadingButton.root.performClick()
        runMainUntil { form.passwordInput.textView.visibility == View.VISIBLE }
        assertEquals("Wrong user name or password", form.passwordInput.textView.text.toString())

        form.passwordInput.editText.setText("nyar2024")
        form.loadingButton.root.performClick()
        // Back on Welcome, the login goes on: the organization has finished this member's onboarding.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.id.welcomeFragment, navController.currentDestination?.id)
        assertEquals("Szabó Anna", kotlinx.coroutines.runBlocking { users.getCachedUser() }.fullName)
    }
}
