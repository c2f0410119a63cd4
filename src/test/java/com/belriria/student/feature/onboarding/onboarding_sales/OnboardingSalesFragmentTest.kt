package com.belriria.student.feature.onboarding.onboarding_sales

import android.Manifest
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.feature.billing.info.InfoType
import app.login.ThirdPartyLoginArgs
import app.info.InfoFragmentArgs
import app.billing.runMainUntil
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.billing.parent.ShopActivity
import app.billing.shop.ShopActivityArgs
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.AuthenticationProvider
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

/** O8: the trial offer the study plan leads to, opened on its route in the onboarding graph. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingSalesFragmentTest {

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
    fun tearDown() {
        controller.close()
        System.clearProperty("belriria.stubs.trialSalesCohort")
        StandInBillingClient.reset()
    }

    /** A new user's trial login, then the offer on the onboarding graph's route with the story intro's lesson type. */
    private fun openOffer(lessonType: LessonType): NavHostFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val viewModel = controller.get().viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        val users = viewModel.userRepository
        CoroutineScope(Dispatchers.Main).launch { users.cacheUser(users.getCachedUser().copy(isTacAccepted = true, isPpAccepted = true)) }
        runMainUntil { viewModel.isTermsAndConditionsAccepted.value }
        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is OnboardingItemContainerFragment }
        navHost.navController.navigate(R.id.OnboardingSalesFragment, bundleOf("introLessonType" to lessonType))
        return navHost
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
        assertFalse(runBlocking { offer.sharedViewModel.let { (it as OnboardingViewModelImpl).userRepository.getCachedUser() }.isPro })
        assertEquals(R.id.OnboardingSalesFragment, navHost.navController.currentDestination?.id)
        assertEquals(null, shadowOf(controller.get()).peekNextStartedActivity())

        // Closing the offer opens the server's onboarding lesson.
        offer.binding.toolbar.menu.performIdentifierAction(R.id.sales_menu_close, 0)
        runMainUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val started = shadowOf(controller.get()).nextStartedActivity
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
        assertEquals(android.view.View.GONE, offer.binding.loading.visibility)
        assertFalse(runBlocking { (offer.sharedViewModel as OnboardingViewModelImpl).userRepository.getCachedUser() }.isPro)
        assertEquals(null, shadowOf(controller.get()).peekNextStartedActivity())
    }

    /**
     * Outside the trial offer's cohort the onboarding shop takes its place; once it closes, the
     * chosen placement test opens, and the level it recommends is saved before the dashboard.
     */
    @Test
    fun aUserOutsideTheTrialOfferGetsTheShopThenThePlacementTest() {
        val navHost = openOffer(LessonType.PLACEMENT_TEST)
        val activity = shadowOf(controller.get())
        runMainUntil { activity.peekNextStartedActivity() != null }
        // Each launch is listed twice (started, and started for a result): both are taken.
        val shop = activity.nextStartedActivityForResult.also { activity.nextStartedActivity }
        assertEquals(ShopActivity::class.java.name, shop.intent.component?.className)
        assertEquals(ShopActivityMode.ONBOARDING, ShopActivityArgs.fromBundle(shop.intent.extras!!).mode)
        assertEquals(R.id.OnboardingSalesFragment, navHost.navController.currentDestination?.id)

        activity.receiveResult(shop.intent, android.app.Activity.RESULT_CANCELED, null)
        runMainUntil { activity.peekNextStartedActivity() != null }
        val test = activity.nextStartedActivityForResult.also { activity.nextStartedActivity }
        assertEquals(LessonArguments(lessonType = LessonType.PLACEMENT_TEST), LessonActivityArgs.fromBundle(test.intent.extras!!).lessonArguments)

        activity.receiveResult(test.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("RECOMMENDED_LEVEL", 4))
        runMainUntil { activity.peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, activity.nextStartedActivity.component?.className)
        val users = (controller.get().viewModel as OnboardingViewModelImpl).userRepository
        assertEquals(4, runBlocking { users.getCachedUser() }.userLevel)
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
        assertFalse((offer.sharedViewModel as OnboardingViewModelImpl).isWelcomeStep)
    }
}
