/*
 * Robolectric test that the Pro welcome screen, opened in onboarding mode, ends the shop and
 * starts DashboardActivity. A plain Activity calls ActivityExtensions.openShop, its shadow hands
 * over the intent it started, and ShopActivity is built from that intent, as the app would open
 * it. The controller is kept so stop() can destroy the shop before AccountRoot closes.
 */
package account

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import app.billing.runMainUntil
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import com.belriria.student.feature.dashboard.DashboardActivity
import extensions.ActivityExtensions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B11: the Pro welcome the onboarding opens after a Pro coupon goes on to the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ProWelcomeFragmentTest {
    private val app = AccountRoot()
    private var controller: org.robolectric.android.controller.ActivityController<ShopActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun theOnboardingsProWelcomeGoesOnToTheDashboard() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both the start destination and the mode go into the intent that openShop starts.
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.ProWelcome, ShopActivityMode.ONBOARDING)
        controller = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val shop = controller!!.get()
        val navHost = shop.supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        // Waits for the view, not just the fragment, since the binding is read from that view
        // next.
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? ProWelcomeFragment)?.view != null }

        val binding = androidx.databinding.DataBindingUtil.getBinding<databinding.ProWelcomeBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        binding.continueButton.root.performClick()
        // The shop finishing, together with DashboardActivity being the next started activity,
        // shows that it moved on instead of staying.
        runMainUntil { shop.isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
    }
}
