/*
 * Robolectric tests of the other-packages sheet, run inside a FullScreenBlockerActivity whose nav
 * host gets a hand-built graph with blank Fragment destinations around the sheet. Each test builds
 * the activity, sets the graph, navigates to destination 2 with fullPriceAnnualRevealed false, and
 * waits on the main looper for the sheet's view and its view model. The first test reads the
 * sheet's list and header button and checks the fragment result its click posts. The second posts
 * the family result itself and checks that the selection follows it.
 */
package account

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ReviewListBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B5: the other-packages sheet stays open with the server's packages; its button closes it and hands the paywall its answer (no purchase asked). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class OtherPackagesFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own AccountRoot, which
     * stop() closes.
     */
    private val app = AccountRoot()

    @After
    fun stop() {
        app.close()
        // Called on the class rather than on an instance, so its state outlives the test unless it
        // is reset here.
        StandInBillingClient.reset()
    }

    @Test
    fun theSheetListsThePackagesAndItsButtonClosesItWithoutAPurchase() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val results = mutableListOf<Bundle>()
        // Registered before the sheet opens, so the result its button posts lands in results.
        navHost.childFragmentManager.setFragmentResultListener("OTHER_PACKAGES_REQUEST_KEY", activity) { _, result -> results += result }
        // Graph id 10 starts at destination 1, so popping the sheet returns to 1.
        navHost.navController.setGraph(navHost.navController.createGraph(10, 1) {
            fragment<Fragment>(1)
            // The sheet's action is mapped to destination 3, so that action id resolves in this
            // graph.
            dialog<OtherPackagesFragment>(2) { action(R.id.action_otherPackagesFragment_to_crossSellingFragment) { destinationId = 3 } }
            fragment<Fragment>(3)
        }, null)
        navHost.navController.navigate(2, bundleOf("fullPriceAnnualRevealed" to false))
        runMainUntil { (navHost.childFragmentManager.fragments.lastOrNull() as? OtherPackagesFragment)?.view != null }
        val sheet = navHost.childFragmentManager.fragments.last() as OtherPackagesFragment
        val list = DataBindingUtil.getBinding<ReviewListBinding>(sheet.requireView())!!.list
        runMainUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Still 2: the sheet stays open once its packages are listed.
        assertEquals(2, navHost.navController.currentDestination?.id)
        // With a package chosen the button can be tapped: it is enabled, not loading.
        val button = DataBindingUtil.getBinding<ReviewListBinding>(sheet.requireView())!!.header
        // executePendingBindings pushes pending binding changes to the views on each check, so
        // isClickable reads the current state.
        runMainUntil { button.executePendingBindings(); sheet.viewModel.preselectedProduct != null }
        assertEquals(true, button.root.isClickable)

        DataBindingUtil.getBinding<ReviewListBinding>(sheet.requireView())!!.header.root.performClick()
        runMainUntil { results.isNotEmpty() }
        assertEquals(1, navHost.navController.currentDestination?.id)
        // getBoolean defaults to true here, so false proves the key was posted as false and not
        // left out.
        assertEquals(false, results.single().getBoolean("OTHER_PACKAGES_PURCHASE_REQUESTED", true))
    }

    /** B5: the family package's info sheet, once closed, selects the product it showed. */
    @Test
    fun theFamilyInfoSheetsProductBecomesTheSelection() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.setGraph(navHost.navController.createGraph(10, 1) {
            fragment<Fragment>(1)
            dialog<OtherPackagesFragment>(2)
        }, null)
        navHost.navController.navigate(2, bundleOf("fullPriceAnnualRevealed" to false))
        runMainUntil { (navHost.childFragmentManager.fragments.lastOrNull() as? OtherPackagesFragment)?.view != null }
        val sheet = navHost.childFragmentManager.fragments.last() as OtherPackagesFragment
        runMainUntil { sheet.viewModel.preselectedProduct != null }
        val products = runBlocking { app.root.productRepository.get().getProducts().first() }
        // Picks the last product other than the preselected one, so the selection has to change;
        // last throws if there is no such product.
        val shown = products.last { it.id != sheet.viewModel.preselectedProduct!!.id }

        // What FamilyProductInfoFragment hands back when it closes.
        navHost.childFragmentManager.setFragmentResult("OTHER_PACKAGES_FAMILY_RESULT_KEY", bundleOf("FAMILY_PRODUCT_INFO_PRODUCT" to shown))
        // Passes only once the view model's selection takes the posted product's id.
        runMainUntil { sheet.viewModel.preselectedProduct?.id == shown.id }
    }
}
