/*
 * Robolectric test that an unpaid user's Pro details lead to the shop. A
 * FullScreenBlockerActivity's nav host gets a graph with a blank start, ProDetailsFragment, and
 * InfoFragment as a dialog. The test navigates to the details, waits for the bound views to show,
 * clicks the shop button and checks which activity is started. The controller is kept so stop()
 * can take the activity down before AccountRoot is closed and StandInBillingClient is reset.
 */
package account

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.SubscriptionBaseBinding
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** B14: an unpaid user's Pro details offer the shop, and its button opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ProDetailsFragmentTest {
    private val app = AccountRoot()
    /**
     * Null until the test builds the activity; in that case stop() skips the teardown through the
     * ?. chain.
     */
    private var controller: ActivityController<FullScreenBlockerActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun unpaidProDetailsLeadToTheShop() {
        val context = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup()
        val activity = controller!!.get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Graph id 9 starts at blank destination 1; ProDetailsFragment's info action goes to
        // dialog 3.
        navHost.navController.setGraph(navHost.navController.createGraph(9, 1) {
            fragment<Fragment>(1)
            fragment<ProDetailsFragment>(2) { action(R.id.action_proDetailsFragment_to_info_fragment2) { destinationId = 3 } }
            dialog<InfoFragment>(3)
        }, null)
        navHost.navController.navigate(2)
        // NavHostFragment makes its current fragment the primary navigation fragment, so this
        // waits for the details screen to be on top.
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is ProDetailsFragment }
        val binding = androidx.databinding.DataBindingUtil.getBinding<SubscriptionBaseBinding>(
            navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!

        // The shop button shows once the stored user is read: the user is not paying through a coupon or DKT.
        runMainUntil { binding.fieldViewModel.root.visibility == android.view.View.VISIBLE }
        // An unpaid user is offered "restore purchase".
        runMainUntil { binding.subtitle.visibility == android.view.View.VISIBLE }
        binding.fieldViewModel.root.performClick()
        // peekNextStartedActivity leaves the intent in place; nextStartedActivity below then takes
        // it.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Only the started component's class is compared, not the intent's extras.
        assertEquals(ShopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
