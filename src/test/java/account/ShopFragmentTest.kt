package account

import android.app.Activity
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.runMainUntil
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.billing.shop.ShopFragment
import extensions.ActivityExtensions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B2/B3: the shop lists the server's products at the store's prices; a purchase the store cancels leaves the user unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ShopFragmentTest {
    private val app = AccountRoot()
    private var controller: org.robolectric.android.controller.ActivityController<ShopActivity>? = null

    @After
    fun stop() {
        // Gone before the next test, which may change the night mode (that recreates live activities).
        controller?.pause()?.stop()?.destroy()
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun theShopShowsPricedProductsAndACancelledPurchaseStaysUnpaid() {
        val (shop, navHost) = openTheShop()
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as ShopFragment
        val list = fragment.binding.shopRecyclerView

        // Header, the stand-in's products as cards with the store's prices, then the two text rows.
        runMainUntil { list.prices().isNotEmpty() }
        assertTrue(list.prices().all { it.isNotBlank() })
        assertTrue(app.standIn.calls().any { it.startsWith("GET /2/subscriptions/product_list") })

        fragment.binding.loadingButton.root.performClick()
        runMainUntil { StandInBillingClient.launchedFlows() == 1 }
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(app.standIn.calls().any { it.contains("verify_playstore") })
        assertFalse(runBlocking { app.users.getCachedUser() }.isPro)
        assertEquals(R.id.shopFragment, navHost.navController.currentDestination?.id)
        assertFalse(shop.isFinishing)

        // The toolbar's close item ends the shop.
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.shop_menu_close, 0)
        runMainUntil { shop.isFinishing }
    }

    /** B9: restoring finds nothing in the store; the server answers 625 and the info sheet says there is nothing to restore. */
    @Test
    fun restoringWithNothingBoughtShowsNothingToRestore() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Shop)
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is ShopFragment }
        val list = (navHost.childFragmentManager.primaryNavigationFragment as ShopFragment).binding.shopRecyclerView

        runMainUntil { list.layoutAll().any { it is app.databinding.ItemShopSupportBinding } }
        list.layoutAll().filterIsInstance<app.databinding.ItemShopSupportBinding>().first().restoreView.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.infoFragment }

        assertTrue(app.standIn.calls().any { it.contains("playstore_restore_purchase") })
        val info = navHost.childFragmentManager.fragments.filterIsInstance<com.belriria.student.feature.billing.info.InfoFragment>().single()
        runMainUntil { info.dialog?.isShowing == true }
        assertTrue(info.dialog!!.window!!.decorView.texts().contains(context().getString(R.string.info_restore_purchase_error_title)))
        assertFalse(runBlocking { app.users.getCachedUser() }.isPro)
    }

    private fun context() = org.robolectric.RuntimeEnvironment.getApplication()

    private fun android.view.View.texts(): List<String> = when (this) {
        is android.widget.TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun RecyclerView.layoutAll(): List<androidx.databinding.ViewDataBinding> {
        measure(0, 0)
        layout(0, 0, 1080, 8000)
        // The support rows are the list's last.
        adapter?.let { scrollToPosition(it.itemCount - 1) }
        layout(0, 0, 1080, 8000)
        return (0 until childCount).mapNotNull { (getChildViewHolder(getChildAt(it)) as? ui.recyclerview.BindingViewHolder<*>)?.binding }
    }

    private fun RecyclerView.prices(): List<String> {
        measure(0, 0)
        layout(0, 0, 1080, 4000)
        return (0 until childCount).mapNotNull { getChildViewHolder(getChildAt(it)) }
            .mapNotNull { (it as? ui.recyclerview.BindingViewHolder<*>)?.binding as? app.databinding.GeneratedProductBinding }
            .filter { it.productItem?.product != null }
            .map { it.priceText.text.toString() }
    }

    /** B9: a restored purchase's info sheet, once answered, closes the shop (as it closes the paywall and the sales offer). */
    @Test
    fun theAnsweredRestoreSuccessClosesTheShop() {
        val (shop, navHost) = openTheShop()

        // What the info sheet hands back when its button is tapped (InfoViewModelImpl's SendResultAndDismiss).
        navHost.childFragmentManager.setFragmentResult(
            "INFO_REQUEST_KEY", androidx.core.os.bundleOf("INFO" to com.belriria.student.feature.billing.info.InfoType.RestorePurchaseSuccess(null))
        )
        runMainUntil { shop.isFinishing }
    }

    /** The family card opens the family plan sheet with the store product the plan is sold as. */
    @Test
    fun theFamilyCardOpensTheFamilyPlanSheet() {
        val (_, navHost) = openTheShop()
        val list = (navHost.childFragmentManager.primaryNavigationFragment as ShopFragment).binding.shopRecyclerView
        runMainUntil { list.prices().size == 4 }
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()

        runMainUntil { navHost.childFragmentManager.fragments.any { it is com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment && it.view != null } }
        val sheet = navHost.childFragmentManager.fragments.single { it is com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment }
        val title = androidx.databinding.DataBindingUtil.getBinding<app.databinding.FamilyProductInfoBinding>(sheet.requireView())!!.title
        runMainUntil { title.text.isNotEmpty() }
        assertEquals("Family plan", title.text.toString())
    }

    /** Below the products the shop lists its questions, then its support row once; a question opens its answer. */
    @Test
    fun theShopAsksItsQuestionsAndOffersSupportOnce() {
        val (_, navHost) = openTheShop()
        val list = (navHost.childFragmentManager.primaryNavigationFragment as ShopFragment).binding.shopRecyclerView
        runMainUntil { list.layoutAll().any { it is app.databinding.SettingsScreenBinding } }
        assertEquals(1, list.layoutAll().count { it is app.databinding.ItemShopSupportBinding })
        val questions = list.layoutAll().filterIsInstance<app.databinding.SettingsScreenBinding>().single()
        assertEquals(context().getString(R.string.info_faq_pro_vs_free_title), questions.firstItem.root.texts().first())

        questions.firstItem.root.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.infoFragment }
    }

    /** The shop as another screen opens it, once its list screen is in place. */
    private fun openTheShop(): Pair<ShopActivity, NavHostFragment> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.Shop)
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val shop = controller!!.get()
        val navHost = shop.supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is ShopFragment }
        return shop to navHost
    }
}
