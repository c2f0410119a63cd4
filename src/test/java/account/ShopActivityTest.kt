/*
 * Robolectric test that ShopActivity, opened by ActivityExtensions.openShop with the
 * DiscountSuccess start, lands on discountWelcomeFragment. The intent is taken from a plain caller
 * Activity's shadow, so it is the one the app would send.
 */
package account

import android.app.Activity
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import extensions.ActivityExtensions
import billingstandin.StandInBillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.billing.runMainUntil

/** B1: the shop the app opens after a discount coupon starts at the discount screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ShopActivityTest {
    private val app = AccountRoot()

    @After
    fun stop() {
        app.close()
        // Reset because its state is held on the class, not per test.
        StandInBillingClient.reset()
    }

    @Test
    fun theDiscountStartOpensTheDiscountScreen() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityExtensions.openShop(caller, ShopActivityStartDestination.DiscountSuccess)
        val intent = shadowOf(caller).nextStartedActivity
        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        val navHost = shop.supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment

        // navController throws until the nav host is created, so runCatching turns that into null
        // and the wait goes on.
        runMainUntil { runCatching { navHost.navController.currentDestination }.getOrNull() != null }

        assertEquals(R.id.discountWelcomeFragment, navHost.navController.currentDestination?.id)
        // Drains the main looper's remaining tasks before stop() closes AccountRoot.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
