package com.belriria.student.feature.onboarding

import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.ab_test.TimerGiftAbTest
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belriria.student.R
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import com.belriria.student.feature.timer.gift.TimerGiftFragment
import com.belriria.student.model.core.LessonType
import app.billing.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The launcher's timer gift: offered after a study plan login to a user in the gift's A/B test, it
 * opens from the study plan; from anywhere else the user goes to the dashboard.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class TimerGiftRoutingTest : LauncherTestBase() {

    /** The launcher with a finished user in the gift's A/B test, logged in from the study plan. */
    private fun launchGiftUser() {
        launch()
        cacheUser { it.copy(isRegistered = true, userLevel = 2, abInfo = AbInfo(timerGiftAbTest = TimerGiftAbTest(10, 5))) }
        viewModel.startThirdPartyLogin(ThirdPartyLoginType.StudyPlan)
    }

    @Test
    fun aGiftOutsideTheStudyPlanGoesToTheDashboard() {
        launchGiftUser()
        viewModel.navigateForward(false)
        assertEquals(DashboardActivity::class.java.name, awaitStartedActivity().component!!.className)
    }

    /** O8: once the study plan's lesson is closed, the gift opens over the study plan with its minutes. */
    @Test
    fun theStudyPlanGoesOnToTheGift() {
        launchGiftUser()
        navHost.findNavController().navigate(R.id.displayStudyPlanFragment, bundleOf("lessonType" to LessonType.ONBOARDING_LESSON))
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment)?.view != null }

        (navHost.childFragmentManager.primaryNavigationFragment as StudyPlanFragment).viewModel.onActivityResultReceived()
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is TimerGiftFragment }
        val gift = navHost.childFragmentManager.primaryNavigationFragment!!
        assertEquals(10 to 5, gift.requireArguments().getInt("free_minutes") to gift.requireArguments().getInt("bonus_minutes"))
    }

    /** The gift's A/B test as the server sets it on the user a study plan login brings. */
    @Test
    fun aUserTheServerPutsInTheGiftsTestGetsTheGift() {
        System.setProperty("belriria.stubs.timerGift", "true")
        try {
            loginReturningUser()
            launch()
            cacheUser { it.copy(isRegistered = true, userLevel = 2) }
            viewModel.startThirdPartyLogin(ThirdPartyLoginType.StudyPlan)
            navHost.findNavController().navigate(R.id.displayStudyPlanFragment, bundleOf("lessonType" to LessonType.ONBOARDING_LESSON))
            runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment)?.view != null }
            (navHost.childFragmentManager.primaryNavigationFragment as StudyPlanFragment).viewModel.onActivityResultReceived()
            runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is TimerGiftFragment }
        } finally {
            System.clearProperty("belriria.stubs.timerGift")
        }
    }
}
