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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The other-packages sheet goes on to cross-selling as it opens; closed untapped, it reports no purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class OtherPackagesFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() {
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun theSheetLeavesForCrossSellingWithoutAPurchase() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val results = mutableListOf<Bundle>()
        navHost.childFragmentManager.setFragmentResultListener("OTHER_PACKAGES_REQUEST_KEY", activity) { _, result -> results += result }
        navHost.navController.setGraph(navHost.navController.createGraph(1, 2) {
            dialog<OtherPackagesFragment>(2) { action(R.id.action_otherPackagesFragment_to_crossSellingFragment) { destinationId = 3 } }
            fragment<Fragment>(3)
        }, bundleOf("fullPriceAnnualRevealed" to false))
        shadowOf(Looper.getMainLooper()).idle()
        runMainUntil { results.isNotEmpty() }

        assertEquals(3, navHost.navController.currentDestination?.id)
        assertEquals(false, results.single().getBoolean("OTHER_PACKAGES_PURCHASE_REQUESTED", true))
    }
}
