package com.belriria.student.feature.onboarding

import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.ab_test.TimerGiftAbTest
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The launcher's timer gift: offered after a study plan login to a user in the gift's A/B test, it
 * opens from the study plan; from anywhere else the user goes to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TimerGiftRoutingTest {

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

    @After
    fun destroyActivity() = controller.close()

    @Test
    fun aGiftOutsideTheStudyPlanGoesToTheDashboard() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        val users = viewModel.userRepository
        var cached = false
        CoroutineScope(Dispatchers.Main).launch {
            users.cacheUser(users.getCachedUser().copy(isRegistered = true, userLevel = 2, abInfo = AbInfo(timerGiftAbTest = TimerGiftAbTest(10, 5))))
            cached = true
        }
        runMainUntil { cached }

        viewModel.startThirdPartyLogin(ThirdPartyLoginType.StudyPlan)
        viewModel.navigateForward(false)
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
