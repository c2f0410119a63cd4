/*
 * Drives LeaveReviewViewModelImpl through a dislike with a written comment. The test checks the
 * single AppReview analytics event, carrying the cached user's id, and the three actions that
 * follow. Actions and isSendEnabled are collected on the main dispatcher. Send is expected to stay
 * disabled until text is entered.
 */
package account

import analytics2.AnalyticsEvent
import android.app.Application
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import com.belriria.student.feature.analytics.leave_review.LeaveReviewAction
import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelImpl
import com.belriria.student.feature.analytics.leave_review.ReviewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A2: written feedback on the app goes out as an analytics event with the signed-in user's id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaveReviewViewModelTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun aDislikeWithTextIsSentAndTheSheetCloses() {
        val viewModel = LeaveReviewViewModelImpl(unstartedCrashReporter(), app.users, app.analytics)
        val actions = mutableListOf<LeaveReviewAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.isSendEnabled.collect {} }
        viewModel.selectType(ReviewType.App)
        // A condition that always holds, used only to run the main thread before isSendEnabled is
        // read.
        runMainUntil { true }
        assertEquals(false, viewModel.isSendEnabled.value)

        viewModel.onBackClicked()
        viewModel.description.value = "Too many ads"
        // Send becomes enabled only once the description holds text.
        runMainUntil { viewModel.isSendEnabled.value }
        viewModel.onSendButtonClicked()
        // Three actions are expected after the send, the last being NavigateBack.
        runMainUntil { actions.size == 3 }

        // The id comes from the user cached when AccountRoot logged in, so the event must carry
        // that same id as a string.
        val userId = runBlocking { app.users.getCachedUser().id.toString() }
        assertEquals(listOf(AnalyticsEvent.AppReview(AnalyticsEvent.Reaction.DISLIKE, "Too many ads", userId)), app.events)
        assertEquals(listOf(LeaveReviewAction.ShowThanks, LeaveReviewAction.Close, LeaveReviewAction.NavigateBack), actions)
    }
}
