/*
 * Shows the server's single in-app message in InAppMessageFragment, hosted as a plain fragment
 * destination in FullScreenBlockerActivity's nav host. The test taps the message's second button
 * and checks that the shop activity is started. The message comes from the root's notification
 * repository, so it is the one the ApiStandIn serves. The wait also requires the ApiStandIn to
 * have received the read call for notification 1.
 */
package account

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.action.ActionScope
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.FragmentInAppMessageBinding
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.feature.in_app_message.InAppMessageFragment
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

/** A10: the server's in-app message on screen; its shop button opens the shop and the message is read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class InAppMessageFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun theShopButtonOpensTheShop() {
        // single fails unless the server returns exactly one notification for the ALL scope.
        val message = runBlocking { app.root.notificationRepository.get().getNotifications(ActionScope.ALL).first() }.single()
        // Any activity with a nav host will do: the blocker's, with a graph holding only the message.
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.setGraph(navHost.navController.createGraph(1, 2) { fragment<InAppMessageFragment>(2) }, bundleOf("inAppMessage" to message))
        shadowOf(Looper.getMainLooper()).idle()
        // With a fragment rather than a dialog destination, the primary navigation fragment is the
        // message screen itself.
        val screen = navHost.childFragmentManager.primaryNavigationFragment!!
        val binding = DataBindingUtil.getBinding<FragmentInAppMessageBinding>(screen.requireView())!!

        assertEquals("Practise your weak words", binding.title.text.toString())
        // The second child of the buttons container is tapped as the shop button of the message
        // served here.
        binding.buttons.getChildAt(1).performClick()
        // The wait covers both the started activity and the read call, so neither is asserted
        // before it has happened.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null && "POST /2/notifications/1/read" in app.standIn.calls() }

        assertEquals(ShopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
