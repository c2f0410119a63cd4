/*
 * Robolectric tests of the sales offer screen that ShopActivity opens at a Sales start
 * destination. Each test has a plain Activity call ActivityExtensions.openShop, builds
 * ShopActivity from the intent its shadow captured, waits for SalesFragment to be the primary
 * navigation fragment and clicks its call-to-action button. The tests differ in the offer's source
 * (fetched by position or preloaded) and in the user set up beforehand through AccountRoot's API
 * and stores. They check where the click leads: the shop, the trial explainer, or the parent gate
 * first. After each test, stop() destroys the shop, closes AccountRoot and resets
 * StandInBillingClient.
 */
package account

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import app.billing.runMainUntil
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment
import com.belriria.student.model.billing.sales.SalesInfo
import androidx.databinding.DataBindingUtil
import app.databinding.AppBarBinding
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import extensions.ActivityExtensions
import androidx.core.os.bundleOf
import api.request.UpdateLanguagesRequest
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import kotlinx.coroutines.runBlocking
import user.repository.UserMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B7: the sales offer of a locked lesson comes from the server; its button leads a user without a trial to the shop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class SalesFragmentTest {
    /**
     * A new AccountRoot for each test, since JUnit creates a new instance for each.
     */
    private val app = AccountRoot()
    /**
     * Held so stop() can pause, stop and destroy the shop; it stays null when a test fails before
     * building it.
     */
    private var controller: org.robolectric.android.controller.ActivityController<ShopActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun theLockedContentOfferLeadsToTheShop() {
        // The plain Activity only serves as the caller whose shadow records the intent that
        // openShop starts.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is SalesFragment }
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as SalesFragment

        // Waits for the offer's text to reach the title before reading it.
        runMainUntil { fragment.binding.titleText.text.isNotEmpty() }
        assertEquals("Belriria Pro", fragment.binding.titleText.text.toString())
        assertEquals("Learn without limits with Belriria Pro.", fragment.binding.descriptionText.text.toString())
        // Proves the offer came through a GET to the sales position path.
        assertTrue(app.standIn.calls().any { it.startsWith("GET /1/subscriptions/sales_position") })

        fragment.binding.ctaButton.root.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.shopFragment }
        // The shop's back stack entry carries the offer's position as its salesPosition argument.
        assertEquals(SalesPosition.LOCKED_CONTENT, navHost.navController.currentBackStackEntry?.arguments?.get("salesPosition"))
    }

    /** B8: an offer that starts with the free trial leads through the trial explainer to the shop. */
    @Test
    fun aTrialOfferExplainsTheTrialBeforeTheShop() {
        // Of the arguments, only userHasTrial is named; this test expects it to route the button
        // through the trial explainer.
        val offer = SalesInfo(true, "Try Pro", null, "Seven days free", null, null, SalesPosition.NO_MORE_TIME, userHasTrial = true)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Sales(SalesMode.Preloaded(offer)))
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        // The offer is preloaded, so the test waits only for the view, not for a title to be
        // filled.
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? SalesFragment)?.view != null }
        (navHost.childFragmentManager.primaryNavigationFragment as SalesFragment).binding.ctaButton.root.performClick()

        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? TrialExplainerFragment)?.view != null }
        val explainer = navHost.childFragmentManager.primaryNavigationFragment as TrialExplainerFragment
        DataBindingUtil.getBinding<AppBarBinding>(explainer.requireView())!!.headerCard.root.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.shopFragment }
        // NO_MORE_TIME comes from the preloaded offer, so the position survives the detour through
        // the explainer.
        assertEquals(SalesPosition.NO_MORE_TIME, navHost.navController.currentBackStackEntry?.arguments?.get("salesPosition"))
    }

    /** The server's offer tells a user of the trial offer's cohort that a free trial is ahead; its button leads to the explainer. */
    @Test
    fun aUserWithATrialIsLedToTheTrialExplainer() {
        // The property is set only while the user logs in and is cached, and it is cleared before
        // the shop opens.
        System.setProperty("belriria.stubs.trialSalesCohort", "true")
        runBlocking {
            val auth = app.root.userApi.get().login(api.request.LoginRequest(email = "bea@example.com", deviceName = "Pixel"), true)
            app.users.cacheUser(auth)
            app.root.settingsRepositoryFactory.get().setAdvertisingId(auth.token)
        }
        System.clearProperty("belriria.stubs.trialSalesCohort")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        // The ?. chain yields null before the fragment or its binding exists, hence the comparison
        // with true.
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? SalesFragment)?.binding?.titleText?.text?.isNotEmpty() == true }

        (navHost.childFragmentManager.primaryNavigationFragment as SalesFragment).binding.ctaButton.root.performClick()
        // Here the offer is fetched by position, as in the first test, yet the click reaches the
        // explainer instead of the shop.
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? TrialExplainerFragment)?.view != null }
    }

    /** B7: a kids user's purchase button asks for a parent first; once a parent passed the gate, the shop opens. */
    @Test
    fun aKidsUserPassesTheParentGateBeforeTheShop() {
        runBlocking {
            // A user of the English kids course (course 1).
            app.root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 1))
            // The profile the API now returns is stored as the local user, with clientId set to
            // 100; getProfile().user!! throws if the answer has no user.
            app.root.userDao.get().upsert(UserMapper.toDtoFromResponse(app.root.userApi.get().getProfile().user!!).copy(clientId = 100L))
        }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? SalesFragment)?.binding?.titleText?.text?.isNotEmpty() == true }
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as SalesFragment

        fragment.binding.ctaButton.root.performClick()
        // The gate is shown as a child dialog of the sales fragment, under the tag
        // BravoFenDialogFragment.
        runMainUntil { fragment.childFragmentManager.findFragmentByTag("BravoFenDialogFragment") is BravoFenDialogFragment }
        // Still the sales screen: the click alone does not navigate while the gate is open.
        assertEquals(R.id.salesFragmentWithComparison, navHost.navController.currentDestination?.id)

        // The gate's answer as the gate posts it once the numbers were put in order.
        fragment.childFragmentManager.setFragmentResult("parent_gate_request_key", bundleOf("parent_gate_result_key" to "parent_gate_success"))
        // Only after the posted success does the shop open.
        runMainUntil { navHost.navController.currentDestination?.id == R.id.shopFragment }
    }
}
