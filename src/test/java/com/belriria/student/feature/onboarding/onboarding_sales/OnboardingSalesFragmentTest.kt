package com.belriria.student.feature.onboarding.onboarding_sales

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.databinding.DataBindingUtil
import app.billing.runMainUntil
import app.databinding.SpeakingBinding
import app.billing.shop.ShopActivityArgs
import app.info.InfoFragmentArgs
import app.lesson4.LessonActivityArgs
import app.login.ThirdPartyLoginArgs
import billingstandin.StandInBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import com.belriria.student.model.core.Course
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** O8: the trial offer the study plan leads to, opened on its route from a new user's study plan. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingSalesFragmentTest : LauncherTestBase() {

    @After
    fun forgetCohortAndStore() {
        System.clearProperty("belriria.stubs.trialSalesCohort")
        StandInBillingClient.reset()
    }

    /** A new user's trial login, then the study plan with the story intro's lesson type, whose start button opens the offer. */
    private fun openOffer(lessonType: LessonType, kid: Boolean = false): NavHostFragment {
        launch(allowNotifications = true)
        acceptTerms()
        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        val host = navHost as NavHostFragment
        runMainUntil { host.childFragmentManager.primaryNavigationFragment is OnboardingItemContainerFragment }
        if (kid) cacheUser { it.copy(targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true, Course(CourseRes.EN_KIDS))) }
        host.navController.navigate(R.id.displayStudyPlanFragment, bundleOf("lessonType" to lessonType))
        runMainUntil { (host.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment)?.view != null }
        (host.childFragmentManager.primaryNavigationFragment as StudyPlanFragment).viewModel.onStartStudyButtonClicked()
        runMainUntil { host.offer() != null }
        return host
    }

    private fun NavHostFragment.offer() = childFragmentManager.primaryNavigationFragment as? OnboardingSalesFragment

    @Test
    fun theTrialOfferIsNotBoughtWhenTheStoreCancelsAndClosingItOpensTheOnboardingLesson() {
        System.setProperty("belriria.stubs.trialSalesCohort", "true")
        val navHost = openOffer(LessonType.ONBOARDING_LESSON)
        runMainUntil { navHost.offer()?.view != null && navHost.offer()!!.binding.subtitle.text.isNotEmpty() }
        val offer = navHost.offer()!!
        assertEquals(offer.getString(R.string.onboarding_sales_price, "€59.99"), offer.binding.subtitle.text.toString())

        // The store answers the purchase flow as cancelled: the user stays unpaid, on the offer.
        offer.binding.action.root.performClick()
        runMainUntil { StandInBillingClient.launchedFlows() == 1 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(runBlocking { viewModel.userRepository.getCachedUser().isPro })
        assertEquals(R.id.OnboardingSalesFragment, navHost.navController.currentDestination?.id)
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())

        // Closing the offer opens the server's onboarding lesson.
        offer.binding.toolbar.menu.performIdentifierAction(R.id.sales_menu_close, 0)
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, started.component?.className)
        assertEquals(LessonArguments(lessonId = 101L, lessonType = LessonType.ONBOARDING_LESSON), LessonActivityArgs.fromBundle(started.extras!!).lessonArguments)
    }

    /** The purchase gate: a purchase the store approves but the server does not verify leaves the user unpaid, with the error shown. */
    @Test
    fun anUnverifiedPurchaseLeadsNowhere() {
        System.setProperty("belriria.stubs.trialSalesCohort", "true")
        val navHost = openOffer(LessonType.ONBOARDING_LESSON)
        runMainUntil { navHost.offer()?.view != null && navHost.offer()!!.binding.subtitle.text.isNotEmpty() }
        val offer = navHost.offer()!!
        StandInBillingClient.answerPurchasesWith(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(Purchase("""{"orderId":"GPA.1","packageName":"com.belriria.student","productId":"playstore_12_1_s_001","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""", "signature"))
        )

        offer.binding.action.root.performClick()
        runMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(api.calls().contains("POST /1/subscriptions/verify_playstore"))
        assertEquals(View.GONE, offer.binding.loading.visibility)
        assertFalse(runBlocking { viewModel.userRepository.getCachedUser() }.isPro)
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    /**
     * Outside the trial offer's cohort the onboarding shop takes its place; once it closes, the
     * chosen placement test opens, and the level it recommends is saved before the dashboard.
     */
    @Test
    fun aUserOutsideTheTrialOfferGetsTheShopThenThePlacementTest() {
        val navHost = openOffer(LessonType.PLACEMENT_TEST)
        val launcher = shadowOf(activity)
        runMainUntil { launcher.peekNextStartedActivity() != null }
        // Each launch is listed twice (started, and started for a result): both are taken.
        val shop = launcher.nextStartedActivityForResult.also { launcher.nextStartedActivity }
        assertEquals(ShopActivity::class.java.name, shop.intent.component?.className)
        assertEquals(ShopActivityMode.ONBOARDING, ShopActivityArgs.fromBundle(shop.intent.extras!!).mode)
        assertEquals(R.id.OnboardingSalesFragment, navHost.navController.currentDestination?.id)
        // Under the shop the offer, which has no product here, stays covered by its loading screen.
        assertEquals(View.VISIBLE, navHost.offer()!!.binding.loading.visibility)

        launcher.receiveResult(shop.intent, Activity.RESULT_CANCELED, null)
        runMainUntil { launcher.peekNextStartedActivity() != null }
        val test = launcher.nextStartedActivityForResult.also { launcher.nextStartedActivity }
        assertEquals(LessonArguments(lessonType = LessonType.PLACEMENT_TEST), LessonActivityArgs.fromBundle(test.intent.extras!!).lessonArguments)

        launcher.receiveResult(test.intent, Activity.RESULT_OK, Intent().putExtra("RECOMMENDED_LEVEL", 4))
        runMainUntil { launcher.peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, launcher.nextStartedActivity.component?.className)
        val users = viewModel.userRepository
        assertEquals(4, runBlocking { users.getCachedUser() }.userLevel)
    }

    /** A kid outside the trial offer meets the parent gate before the onboarding shop: a wrong answer is refused, the right one opens it. */
    @Test
    fun aKidPassesTheParentGateBeforeTheOnboardingShop() {
        val navHost = openOffer(LessonType.ONBOARDING_LESSON, kid = true)
        runMainUntil { navHost.offer()?.childFragmentManager?.findFragmentByTag("BravoFenDialogFragment")?.view != null }
        val gate = navHost.offer()!!.childFragmentManager.findFragmentByTag("BravoFenDialogFragment") as BravoFenDialogFragment
        val answer = DataBindingUtil.getBinding<SpeakingBinding>(gate.requireView())!!
        answer.statusView.editText.setText("1111")
        answer.rightCard.root.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())

        // The question's numbers, smallest first.
        val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine")
        answer.statusView.editText.setText(gate.viewModel.question.value.substringAfterLast(": ").split(", ").map { words.indexOf(it) + 1 }.sorted().joinToString(""))
        answer.rightCard.root.performClick()
        assertEquals(ShopActivity::class.java.name, awaitStartedActivity().component?.className)
    }

    /**
     * The offer's links: restoring with nothing bought opens the info sheet with the server's
     * answer; the account link opens the login sheet as the study plan's login.
     */
    @Test
    fun theLinksOpenTheRestoreAnswerAndTheLoginSheet() {
        System.setProperty("belriria.stubs.trialSalesCohort", "true")
        val navHost = openOffer(LessonType.ONBOARDING_LESSON)
        runMainUntil { navHost.offer()?.view != null && navHost.offer()!!.binding.subtitle.text.isNotEmpty() }
        val offer = navHost.offer()!!

        offer.binding.actionLabel.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.infoFragment }
        val info = InfoFragmentArgs.fromBundle(navHost.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(InfoType.RestorePurchaseError("There is no purchase to restore"), info.infoType)
        navHost.navController.popBackStack()

        offer.binding.title.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.thirdPartyLoginFragment }
        assertEquals(ThirdPartyLoginType.StudyPlan, ThirdPartyLoginArgs.fromBundle(navHost.navController.currentBackStackEntry!!.arguments!!).type)
        assertFalse(viewModel.isWelcomeStep)
    }
}
