package com.belriria.student.feature.onboarding

import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.ab_test.TimerGiftAbTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The launcher's timer gift: offered after a study plan login to a user in the gift's A/B test, it
 * opens from the study plan; from anywhere else the user goes to the dashboard.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class TimerGiftRoutingTest : LauncherTestBase() {

    @Test
    fun aGiftOutsideTheStudyPlanGoesToTheDashboard() {
        launch()
        cacheUser { it.copy(isRegistered = true, userLevel = 2, abInfo = AbInfo(timerGiftAbTest = TimerGiftAbTest(10, 5))) }

        viewModel.startThirdPartyLogin(ThirdPartyLoginType.StudyPlan)
        viewModel.navigateForward(false)
        assertEquals(DashboardActivity::class.java.name, awaitStartedActivity().component!!.className)
    }
}
