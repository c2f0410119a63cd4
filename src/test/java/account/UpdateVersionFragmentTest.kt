/*
 * Starts FullScreenBlockerActivity with a message and a button label in its args. Through the
 * start fragment's data binding, it checks that the message is shown. It also checks that clicking
 * the primary button starts an activity whose data is the market URI for this app's package.
 * Robolectric records started activities instead of launching them, so nextStartedActivity holds
 * the intent the click produced.
 */
package account

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.PrimaryButtonBindingBase
import com.belriria.student.R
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

/** A11: the forced-update blocker shows the server's message and its button opens the app's store page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class UpdateVersionFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun theButtonOpensThePlayStorePage() {
        val args = FullScreenBlockerActivityArgs(message = "Please update the app", primaryButtonLabel = "Update")
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            FullScreenBlockerActivity::class.java,
            Intent(context, FullScreenBlockerActivity::class.java).putExtras(args.toBundle())
        ).setup().get()
        // Idling the main looper lets the nav host add its start fragment before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The start destination is the primary navigation fragment of the nav host's child
        // fragment manager.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val binding = DataBindingUtil.getBinding<PrimaryButtonBindingBase>(fragment.requireView())!!

        assertEquals("Please update the app", binding.messageView.text.toString())
        binding.loadingButton.root.performClick()
        // The click's work may be posted to the looper, so it is idled before the started intent
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(Uri.parse("market://details?id=${context.packageName}"), shadowOf(activity).nextStartedActivity.data)
    }
}
