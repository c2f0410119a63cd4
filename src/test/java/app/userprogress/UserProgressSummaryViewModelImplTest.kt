/*
 * Tests the progress summary shown after a lesson. A user logged in through ApiStandIn is wrapped
 * in a LessonResultSummary carrying three skill types, a full level and a sales offer, and this
 * summary is passed to the view model. After three seconds of main-looper time the test checks the
 * skill items, showOldLevel and the exact list of emitted actions. A click on the primary button
 * must then end with NavigateToLesson carrying the same offer as preloaded sales. The vibrator
 * only records events, and two are expected in total.
 */
package app.userprogress

import android.app.Application
import android.os.Looper
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.billing.AppApiClient
import app.billing.answering
import app.billing.unstartedCrashReporter
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.learning.lesson.SkillType
import com.belriria.student.model.user.UserLevel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.repository.UserMapper
import user.repository.UserRepository
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * R2: the progress summary after a lesson for a user who isn't pro: the skills it knows, the
 * level-up steps, and the primary button leading to the sales offer that came with the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProgressSummaryViewModelImplTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server and client. The
     * teardown closes them in reverse order of creation.
     */
    private val standIn = ApiStandIn.start()
    private val client = AppApiClient(standIn)

    @After
    fun stop() {
        client.database.get().close()
        standIn.close()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun theSummaryShowsTheSkillsAndLeadsToTheSalesOffer() {
        // Logs in through UserApi and maps the response with UserMapper into a User, so the
        // summary carries a user the server knows.
        val user = runBlocking {
            with(UserMapper) { client.retrofit.get().create(UserApi::class.java).login(LoginRequest("ada@example.com", null, "Pixel"), true).toDtoFromResponse().toUser() }
        }
        // The offer uses the first SalesPosition value. This same object must come back inside the
        // final NavigateToLesson action.
        val offer = SalesInfo(true, "Go Pro", null, null, "Buy", null, SalesPosition.values().first())
        // Of the three skill keys, only speaking and listening are expected back as items. The
        // user is copied with a level of 100 percent.
        val summary = LessonResultSummary(
            skillTypes = listOf(SkillType("speaking", "Speaking"), SkillType("listening", "Listening"), SkillType("grammar", "Grammar")),
            learnedExpressions = emptyList(),
            user = user.copy(level = UserLevel(percentage = 100)),
            showInAppReview = true,
            showLessonFeedback = false,
            salesInfo = offer
        )
        val vibrations = mutableListOf<VibrationEvent>()
        // The UserRepository comes from answering with a lambda that returns null for every call.
        // The vibrator appends each event to the list that the test counts at the end.
        val viewModel = UserProgressSummaryViewModelImpl(
            unstartedCrashReporter(), answering<UserRepository> { _, _ -> null },
            object : Vibrator2 { override fun vibrate(event: VibrationEvent) { vibrations += event } }
        )
        val actions = mutableListOf<LearnAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }

        // The second argument is passed as null.
        viewModel.setArguments(summary, null)
        // Moves the main looper's clock three seconds forward, so work posted with delays up to
        // that long runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Unknown skill keys are left out.
        assertEquals(listOf(LabelledItemModel.Speaking("Speaking"), LabelledItemModel.Listening("Listening")), viewModel.skillItems.value)
        assertEquals(true, viewModel.showOldLevel.value)
        // The order matters: the review request comes first and Loading comes last, with the sales
        // navigation carrying 1f and true.
        assertEquals(
            listOf(LearnAction.RequestInAppReview, LearnAction.NavigateToProWelcome, LearnAction.NavigateToPromotionError,
                LearnAction.NavigateToSales(1f, true), LearnAction.Loading),
            actions
        )

        // The click is followed by a plain idle(), without moving the clock, before its action is
        // read.
        viewModel.onPrimaryButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LearnAction.NavigateToLesson(SalesMode.Preloaded(offer)), actions.last())
        // Two vibrations in total, counting everything since the view model was created.
        assertEquals(2, vibrations.size)
    }
}
