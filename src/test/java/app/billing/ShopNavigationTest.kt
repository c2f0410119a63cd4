/*
 * Inflates the shop navigation graph into a NavController with recording navigators. It then
 * checks that two NavigationHelper.navigate calls with the same action leave the controller on the
 * store error sheet.
 */
package app.billing

import android.app.Application
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.database.NavigationHelper
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopNavigationTest {

    /** Stands for the fragment and dialog navigators: it only records where the graph leads. */
    private class RecordingNavigator(private val navigatorName: String) : Navigator<NavDestination>() {
        /**
         * Named per navigator, so the destinations the graph creates report the matching navigator
         * name.
         */
        override fun createDestination() = NavDestination(navigatorName)
    }

    @Test
    fun thePaywallOpensTheStoreErrorSheetOnce() {
        val controller = NavController(RuntimeEnvironment.getApplication())
        // Both navigators must be registered before inflating, since the graph's destinations name
        // them.
        controller.navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
        controller.navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog"))
        val graph = controller.navInflater.inflate(R.navigation.shop_navigation)
        // The start destination is set before setGraph, so the controller opens there.
        graph.setStartDestination(R.id.shopFragmentWithBenefits)
        controller.setGraph(graph, null)

        // The final assertion pins this literal to the generated action id.
        val toStoreError = ActionOnlyNavDirections(2131361935)
        NavigationHelper.navigate(controller, toStoreError)
        // A second tap finds no such action on the sheet and is ignored.
        NavigationHelper.navigate(controller, toStoreError)

        // After both calls the controller is on the sheet, so the second call did not move it
        // elsewhere.
        assertEquals(R.id.storeErrorFragment, controller.currentDestination?.id)
        assertEquals(R.id.action_paywallFragment_to_storeErrorFragment, 2131361935)
    }
}
