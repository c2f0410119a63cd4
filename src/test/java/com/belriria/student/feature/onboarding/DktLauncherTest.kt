package com.belriria.student.feature.onboarding

import app.info.InfoFragmentArgs
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.model.user.UserVariables
import app.chatbot3.UserType
import app.billing.runMainUntil
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/** The launcher's DKT routes: the B2C to DKT profile switch (O5) and the DKT parent's welcome, then on. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class DktLauncherTest : LauncherTestBase() {

    @Test
    fun replacingTheB2cProfileRestartsTheLauncherWithTheDktLink() {
        launch()
        val link = DeeplinkAction.DktRedirect(31L, 7L)
        viewModel.cacheDktRedirectAction(link)

        viewModel.onChoiceSelected(Choice.REPLACED_B2C_WITH_DKT_PROFILE)
        val restart = awaitStartedActivity()
        assertEquals(OnboardingActivity::class.java.name, restart.component!!.className)
        assertEquals(link, OnboardingActivityArgs.fromBundle(restart.extras!!).dktRedirect)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDktParentWhoseOnboardingIsAheadIsWelcomedFirst() {
        launch()
        cacheUser { it.copy(isDktMember = true, userVariables = UserVariables(UserType.PARENT)) }

        viewModel.navigateToMain()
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
