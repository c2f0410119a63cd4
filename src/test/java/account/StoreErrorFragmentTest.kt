/*
 * Checks that a dialog destination built on StoreErrorFragment, hosted in
 * FullScreenBlockerActivity's NavHostFragment, shows as a child fragment and that its close button
 * removes it. The test swaps in a graph whose only destination is the sheet and idles the main
 * looper so the dialog gets added. It then reaches the sheet's data binding through its view,
 * clicks the button, and expects the controller to report no current destination.
 */
package account

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.StoreErrorBinding
import com.belriria.student.R
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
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

/** B10: the store-unavailable sheet opens by navigation and its button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class StoreErrorFragmentTest {
    /**
     * A new AccountRoot is made for each test instance and closed in stop after the test.
     */
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun theSheetClosesOnItsButton() {
        // Any activity with a nav host will do: the blocker's, with a graph holding only the sheet.
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // createGraph(1, 2) gives graph id 1 and start destination 2, the only destination, so
        // setting the graph opens the sheet at once.
        navHost.navController.setGraph(navHost.navController.createGraph(1, 2) { dialog<StoreErrorFragment>(2) }, null)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = navHost.childFragmentManager.fragments.single { it is StoreErrorFragment }
        val binding = DataBindingUtil.getBinding<StoreErrorBinding>(sheet.requireView())!!

        binding.closeButton.performClick()
        // The dismissal is carried out on the main looper, so the test waits for the sheet to
        // leave the fragment manager instead of asserting right after the click.
        runMainUntil { navHost.childFragmentManager.fragments.none { it is StoreErrorFragment } }

        // Popping the graph's only destination leaves the back stack empty, which the controller
        // reports as a null current destination.
        assertEquals(null, navHost.navController.currentDestination)
    }
}
