package account

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import app.billing.runMainUntil
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import extensions.ActivityExtensions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B4: a user the server puts in the paywall cohort gets the paywall: plans at the store's prices and the reviews. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class PaywallFragmentTest {
    private val app = run {
        System.setProperty("belriria.stubs.paywallCohort", "true")
        AccountRoot()
    }

    private var controller: org.robolectric.android.controller.ActivityController<ShopActivity>? = null

    @After
    fun stop() {
        // Gone before the next test, which may change the night mode (that recreates live activities).
        controller?.pause()?.stop()?.destroy()
        System.clearProperty("belriria.stubs.paywallCohort")
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun thePaywallCohortSeesPlansAndReviews() {
        val navHost = openShop()
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is PaywallFragment }
        val paywall = navHost.childFragmentManager.primaryNavigationFragment as PaywallFragment

        runMainUntil { paywall.viewModel.packagesFlow.value.first().price.isNotEmpty() }
        val packages = paywall.viewModel.packagesFlow.value
        assertEquals(listOf("annual", "monthly", "family"), packages.map { it.id })
        assertTrue(packages.first().isSelected)
        // The annual plan's "From" label has its cheapest price.
        assertEquals("€4.99", packages.first().formattedCheapestPrice)
        runMainUntil { paywall.binding.primaryList.adapter?.itemCount == 3 && paywall.binding.secondaryList.adapter?.itemCount == 3 }
        assertEquals(R.id.shopFragmentWithBenefits, navHost.navController.currentDestination?.id)
    }

    /** The "other plans" link under the plans opens the other packages sheet. */
    @Test
    fun theOtherPlansLinkOpensTheOtherPackages() {
        val navHost = openShop()
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is PaywallFragment }
        val paywall = navHost.childFragmentManager.primaryNavigationFragment as PaywallFragment

        val link = paywall.binding.titleLabel
        assertEquals("See other plans", link.text.toString())
        link.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.paywallOtherPackagesFragment }
    }

    /** B10: when the store can't be set up, the paywall opens the store-unavailable sheet. */
    @Test
    fun anUnavailableStoreOpensTheStoreErrorSheet() {
        StandInBillingClient.setSetupResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        val navHost = openShop()

        runMainUntil { navHost.navController.currentDestination?.id == R.id.storeErrorFragment }
        assertTrue(navHost.childFragmentManager.fragments.any { it is com.belriria.student.feature.billing.store_error.StoreErrorFragment })
    }

    /** The shop as the app opens it, from a screen of the app. */
    private fun openShop(): NavHostFragment {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Shop)
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        return navHost
    }
}
