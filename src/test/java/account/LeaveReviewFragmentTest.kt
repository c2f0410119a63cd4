/*
 * Opens LeaveReviewFragment as a dialog destination with ReviewType.App in
 * FullScreenBlockerActivity's nav host. The test taps dislike, types a comment and sends it. It
 * then checks that a true result reaches the caller and that the sheet is gone. The
 * fragment-result listener is registered before the graph is set. The final wait covers both the
 * result and the sheet's removal from the child fragment manager.
 */
package account

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import app.blocker.FullScreenBlockerActivityArgs
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.analytics.leave_review.ReviewType
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import databinding.LeaveReviewBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A2: the leave-review sheet, opened by navigation with the app review type: a dislike with a
 * comment is sent, the caller gets the result and the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class LeaveReviewFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun aDislikeWithACommentIsSentAndTheSheetCloses() {
        // Any activity with a nav host will do: the blocker's, with a graph holding only the sheet.
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val results = mutableListOf<Bundle>()
        // Registered on the nav host's child fragment manager, with the activity as owner, before
        // navigation opens the sheet.
        navHost.childFragmentManager.setFragmentResultListener("LEAVE_REVIEW_RESULT_KEY", activity) { _, result -> results += result }
        val navController = navHost.navController
        navController.setGraph(navController.createGraph(1, 2) { dialog<LeaveReviewFragment>(2) }, bundleOf("reviewType" to ReviewType.App))
        shadowOf(Looper.getMainLooper()).idle()
        // Cast to DialogFragment because the destination is a dialog.
        val sheet = navHost.childFragmentManager.fragments.single { it is LeaveReviewFragment } as DialogFragment
        val binding = DataBindingUtil.getBinding<LeaveReviewBinding>(sheet.requireView())!!

        // The App review type selects the app question as the sheet's title.
        assertEquals("How do you like the app?", binding.title.text.toString())
        binding.dislikeButton.performClick()
        binding.input.setText("Too many ads")
        // Lets pending main-thread work from the click and the text change run before send is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        binding.sendButton.root.performClick()
        // The result and the sheet's removal both complete asynchronously, so the condition waits
        // for both.
        runMainUntil { results.isNotEmpty() && navHost.childFragmentManager.fragments.none { it is LeaveReviewFragment } }

        // After a send, the boolean under LEAVE_REVIEW_BUNDLE_KEY must be true.
        assertEquals(true, results.single().getBoolean("LEAVE_REVIEW_BUNDLE_KEY"))
    }
}
