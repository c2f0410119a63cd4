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
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belriria.student.R
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import com.belriria.student.feature.timer.gift.TimerGiftFragment
import com.belriria.student.model.core.LessonType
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

    /** The launcher with a finished user in the gift's A/B test, logged in from the study plan. */
    private fun launchGiftUser(): OnboardingViewModelImpl {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val viewModel = controller.get().viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        val users = viewModel.userRepository
        var cached = false
        CoroutineScope(Dispatchers.Main).launch {
            users.cacheUser(users.getCachedUser().copy(isRegistered = true, userLevel = 2, abInfo = AbInfo(timerGiftAbTest = TimerGiftAbTest(10, 5))))
            cached = true
        }
        runMainUntil { cached }
        viewModel.startThirdPartyLogin(ThirdPartyLoginType.StudyPlan)
        return viewModel
    }

    @Test
    fun aGiftOutsideTheStudyPlanGoesToTheDashboard() {
        val viewModel = launchGiftUser()
        val activity = controller.get()
        viewModel.navigateForward(false)
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** O8: once the study plan's lesson is closed, the gift opens over the study plan with its minutes. */
    @Test
    fun theStudyPlanGoesOnToTheGift() {
        launchGiftUser()
        val activity = controller.get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        navHost.findNavController().navigate(R.id.displayStudyPlanFragment, bundleOf("lessonType" to LessonType.ONBOARDING_LESSON))
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment)?.view != null }

        (navHost.childFragmentManager.primaryNavigationFragment as StudyPlanFragment).viewModel.onActivityResultReceived()
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is TimerGiftFragment }
        val gift = navHost.childFragmentManager.primaryNavigationFragment!!
        assertEquals(10 to 5, gift.requireArguments().getInt("free_minutes") to gift.requireArguments().getInt("bonus_minutes"))
    }
}
