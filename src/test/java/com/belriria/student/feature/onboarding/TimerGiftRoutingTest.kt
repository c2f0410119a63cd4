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
import androidx.recyclerview.widget.RecyclerView
import app.billing.onMain
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.belriria.student.model.core.LanguageRes
import signinstandin.SignInStandIn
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

    /**
     * From the app's start: a new learner's study plan offer, "I already have an account", and the
     * Google account of the gift's test that finished its onboarding on another device: the gift opens over the study plan.
     */
    @Test
    fun anAccountLoggedInFromTheStudyPlansOfferGetsTheGift() {
        System.setProperty("belriria.stubs.timerGift", "true")
        System.setProperty("belriria.stubs.trialSalesCohort", "true")
        try {
            val root = appRoot()
            runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
            // The Google account was made (in the gift's test) and finished its onboarding on another device.
            onMain {
                root.userRepository.get().cacheUser(User.defaultUser())
                root.authenticator.get().login(AuthenticationProvider.GOOGLE, SignInStandIn.signIn("GOOGLE").first()).first()
                root.userRepository.get().logout().first()
            }
            api.users().single { it.has("google_id") }.addProperty("account_status", "registered")
            launch(allowNotifications = true)
            acceptTerms()
            viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
            runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? OnboardingItemContainerFragment)?.view != null }
            val container = navHost.childFragmentManager.primaryNavigationFragment as OnboardingItemContainerFragment
            fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
            runMainUntil { page()?.view != null }
            container.navigationController.navigate(R.id.action_onboardingItemFragment_to_storyIntroFragment, bundleOf("stage" to StoryIntroStage.ONBOARDING_LESSON))
            runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == StoryIntroStage.ONBOARDING_LESSON && page()?.view != null }
            (page() as StoryIntroFragment).binding.loadingButton.root.performClick()
            runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment)?.view != null }
            (navHost.childFragmentManager.primaryNavigationFragment as StudyPlanFragment).binding.list.root.performClick()
            runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? OnboardingSalesFragment)?.binding?.subtitle?.text?.isNotEmpty() == true }
            (navHost.childFragmentManager.primaryNavigationFragment as OnboardingSalesFragment).binding.title.performClick()
            val sheet = { navHost.childFragmentManager.fragments.filterIsInstance<ThirdPartyLoginFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.logoView) }
            runMainUntil { (sheet()?.childCount ?: 0) > 0 }
            sheet()!!.getChildAt(0).performClick()
            runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? TimerGiftFragment)?.view != null }
        } finally {
            System.clearProperty("belriria.stubs.timerGift")
            System.clearProperty("belriria.stubs.trialSalesCohort")
        }
    }
}
