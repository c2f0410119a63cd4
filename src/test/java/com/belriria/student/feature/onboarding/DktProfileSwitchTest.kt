package com.belriria.student.feature.onboarding

import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.AfterClass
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

/** O5: a B2C user who takes the school (DKT) profile restarts the app with the DKT link to open. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DktProfileSwitchTest {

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

    @Test
    fun replacingTheB2cProfileRestartsTheLauncherWithTheDktLink() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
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
}
