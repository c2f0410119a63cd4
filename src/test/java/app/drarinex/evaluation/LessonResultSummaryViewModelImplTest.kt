/*
 * Checks the end of a lesson for LessonResultSummaryViewModelImpl against an ApiStandIn server. A
 * user is logged in through the real UserApi. A lesson is fetched through LessonRepositoryImpl.
 * The view model is then built over that repository, with hand-answered collaborators that record
 * saves and analytics. Its actions are collected on the main dispatcher before initialize runs,
 * and runMainUntil pumps the main looper until the awaited effect shows up. The assertions cover
 * the summary state, what was saved and sent, the order of effects and the evaluate request seen
 * by the server.
 */
package app.drarinex.evaluation

import android.app.Application
import api.LessonApi
import api.UserApi
import api.request.LoginRequest
import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import apistandin.ApiStandIn
import app.billing.AppApiClient
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.dropdown.DropDownNotificationViewModelImpl
import app.settings.AppSettingsRepository
import audioplayer.AudioPlayer
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.DateTimeProvider
import user.repository.UserMapper
import user.repository.UserRepository
import vibration.Vibrator2

/**
 * R1: at a lesson's end the result screen's view model has the lesson evaluated by the server (the
 * API stand-in), keeps the returned user, reveals the result and, on the primary button, moves on
 * to the progress summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonResultSummaryViewModelImplTest {
    private val standIn = ApiStandIn.start()
    /**
     * The client reaches the database and Retrofit through lazy providers (get()), so both are
     * created on first use and are shared by everything in the test.
     */
    private val client = AppApiClient(standIn)

    @After
    fun stop() {
        // Teardown closes the database before the server. Clearing the property keeps any value
        // set during this test from reaching a later test in the same JVM.
        client.database.get().close()
        standIn.close()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun theFinishedLessonIsEvaluatedAndLeadsToTheProgressSummary() {
        val retrofit = client.retrofit.get()
        val localUser: User = runBlocking {
            // Logging in through the real API and mapping with UserMapper yields the domain User
            // that the repository below hands out as the cached user.
            with(UserMapper) { retrofit.create(UserApi::class.java).login(LoginRequest("ada@example.com", null, "Pixel"), true).toDtoFromResponse().toUser() }
        }
        val saved = mutableListOf<User>()
        // Calls are dispatched by method name: getCachedUser returns the logged-in user, saveUser
        // records its argument, and every other method answers null.
        val userRepository = answering<UserRepository> { name, args ->
            when (name) {
                "getCachedUser" -> localUser
                "saveUser" -> { saved += args!![0] as User; Unit }
                else -> null
            }
        }
        // The lesson repository uses the real LessonApi. Its settings answer getSystemLanguageFlow
        // with a flow of null and nothing else.
        val lessons = LessonRepositoryImpl(
            retrofit.create(LessonApi::class.java), LessonItemFactory(), DateTimeProvider(), userRepository,
            // Lesson texts come in the device's language.
            answering<AppSettingsRepository> { name, _ -> if (name == "getSystemLanguageFlow") flowOf(null) else null }
        )
        // first() takes the lesson's first emission. The lesson's type and sessionId are what
        // initialize passes on to the evaluation.
        val lesson = runBlocking { lessons.observeLesson(101, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first() }
        val sentEvents = mutableListOf<PendingEventParams<*>>()
        // "erase" is where sent analytics show up: its first argument is recorded. "modify" is
        // accepted as a no-op, and any other method answers null.
        val analytics = answering<SettingsStore> { name, args ->
            if (name == "erase") { sentEvents += args!![0] as PendingEventParams<*>; Unit } else if (name == "modify") Unit else null
        }
        val viewModel = LessonResultSummaryViewModelImpl(
            unstartedCrashReporter(), userRepository, lessons, analytics,
            object : Vibrator2 { override fun vibrate(event: vibration.VibrationEvent) {} },
            DropDownNotificationViewModelImpl(unstartedCrashReporter(), userRepository),
            answering<AudioPlayer> { _, _ -> null }, "reached_goal.mp3"
        )
        val effects = mutableListOf<LessonEffect>()
        // Collection starts before initialize so that effects emitted while initializing,
        // including the first layout animation, land in the list.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { effects += it } }

        viewModel.initialize(101, LessonResultSummaryArgs(lesson.type, lesson.sessionId), null)
        // ActivatePrimaryButton marks the end of the reveal. The summary and the recorded side
        // effects are read only after it arrives.
        runMainUntil { LessonEffect.ActivatePrimaryButton in effects }

        val summary = viewModel.observeSummary().value
        // No exercise was answered in the session: one star, nothing correct.
        assertEquals(1, summary.actualReachedStars)
        assertEquals(0, summary.correctAnswers)
        // Exactly one save, and it is of the user with the logged-in id, which means the user
        // returned by the evaluation was stored once.
        assertEquals(listOf(localUser.id), saved.map { it.id })
        // Exactly one analytics event was sent: LessonCompleted, carrying the lesson's type.
        assertEquals(listOf(PendingEventParams(AnalyticsEvent.LessonCompleted::class, lesson.type)), sentEvents)
        // The first effect is the layout animation for the correct-answers-with-stars appearance;
        // only then does the button become active.
        assertEquals(LessonEffect.PlayLayoutAnimation(ResultAppearance.CORRECT_ANSWERS_WITH_STARS), effects.first())

        viewModel.onPrimaryButtonClicked()
        // The navigation carries the same summary object that was shown, plus null as its second
        // argument.
        runMainUntil { effects.last() is LessonEffect.NavigateToUserProgressSummary }
        assertEquals(LessonEffect.NavigateToUserProgressSummary(summary, null), effects.last())
        assertEquals(true, standIn.calls().contains("POST /2/evaluate/rex_lesson"))
    }
}
