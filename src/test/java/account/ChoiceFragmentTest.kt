/*
 * Drives the delete-account choice sheet inside a real activity under Robolectric, against the DI
 * root that AccountRoot builds. It then checks that the server no longer holds the user and that a
 * restart of the app's launch activity was started. The sheet is hosted in
 * FullScreenBlockerActivity's nav host through a one-destination graph, and the main looper is
 * idled so the dialog gets attached. The test then reads the sheet's data binding, taps the
 * primary button and waits for a started activity. AccountTestApp is the application, so fragment
 * injection goes through the injector that AccountRoot installs on it.
 */
package account

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.createGraph
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.Executors
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.ChoiceBinding
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.choice_dialog.ChoiceType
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

/** A7 (and A6's end): deleting the account from the choice sheet destroys it and restarts the app logged out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ChoiceFragmentTest {
    /**
     * Built once per test instance, so each test gets its own API server, database and signed-in
     * user; the constructor has already logged in.
     */
    private val app = AccountRoot()

    /**
     * Closes the database and the server and clears the API URL property, so the next test's root
     * cannot reach this test's server.
     */
    @After
    fun stop() = app.close()

    @Test
    fun deletingTheAccountRestartsTheApp() {
        // Any activity with a nav host will do: the blocker's, with a graph holding only the sheet.
        val context = RuntimeEnvironment.getApplication()
        // The application starts WorkManager (the widget and streak schedulers' jobs) in its onCreate.
        if (!WorkManager.isInitialized()) {
            // Initialized only when absent, since AccountTestApp skips the full application start
            // that would set up WorkManager; a single-thread executor runs the queued jobs.
            WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        }
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The graph has id 1 and start destination 2 as its only node, so the choice dialog opens
        // at once, with ChoiceType.DeleteUser passed under the "args" argument.
        navHost.navController.setGraph(navHost.navController.createGraph(1, 2) { dialog<ChoiceFragment>(2) }, bundleOf("args" to ChoiceType.DeleteUser))
        // Idling runs the pending navigation and fragment transactions; without it the sheet would
        // not yet be among the child fragments.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = navHost.childFragmentManager.fragments.single { it is ChoiceFragment }
        val binding = DataBindingUtil.getBinding<ChoiceBinding>(sheet.requireView())!!

        assertEquals(context.getString(R.string.choice_delete_user), binding.primaryButton.labelView.text.toString())
        // The sheet asks its question; its link (the support address) goes to the link handler.
        val question = (sheet.requireView() as android.view.ViewGroup).getChildAt(0) as android.widget.TextView
        assertEquals("Do you really want to delete your account? Your progress will be lost. Questions: support@belriria.com", question.text.toString())
        // Exactly one clickable span must exist in the question text: the link that goes to the
        // link handler.
        assertEquals(1, (question.text as android.text.Spanned).getSpans(0, question.text.length, android.text.style.ClickableSpan::class.java).size)
        binding.primaryButton.root.performClick()
        // The deletion finishes asynchronously, so the test waits for a started activity before it
        // asserts anything about the restart.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // An empty user list on the ApiStandIn shows that the account was deleted on the server,
        // not only locally.
        assertEquals(emptyList<Any>(), app.standIn.users())
        val restart = shadowOf(activity).nextStartedActivity
        // The restart must target the package's launch activity, and the masked flag check
        // requires FLAG_ACTIVITY_CLEAR_TASK, so no screen of the deleted user stays in the task.
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)?.component, restart.component)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
