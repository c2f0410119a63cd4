/*
 * Earns a streak by loading and evaluating lesson 101 through LessonRepositoryImpl, then reads
 * page 0 of the streak history. It feeds that history to the MilestoneViewModel built by
 * AvailabilityCheckerFactory. Each exposed flow gets a main-dispatcher collector so its value is
 * kept current. The test then steps the view model through its reveal, its counter, its label and
 * its primary button. It ends by checking that the streak history was requested from the server.
 */
package app.activity

import account.AccountRoot
import android.app.Application
import android.os.Looper
import api.request.LessonEvaluationRequest
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.streak.RevealAnimState
import app.widget.factory.AvailabilityChecker
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import eventbus.EventBus
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import time.DateTimeProvider
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * R3: the streak earned with a finished lesson (the week as the API stand-in counts it), in the
 * view model its factory builds from the root's user settings: the counter ticks up when the
 * streak animation starts, and the primary button leads to the streak intro a new user has not
 * seen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonResultStreakViewModelTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun theEarnedStreakRevealsAndLeadsToTheStreakIntro() {
        val streak = runBlocking {
            // The repository shares app.users with the streak read below and with the view model's
            // provider.
            val lessons = LessonRepositoryImpl(app.root.lessonApi.get(), LessonItemFactory(), DateTimeProvider(), app.users, app.root.settingsRepositoryFactory.get())
            val lesson = lessons.observeLesson(101, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first()
            // Evaluating the loaded session finishes the lesson, which gives today a streak day.
            lessons.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()
            app.users.getStreakHistory(0).first()
        }
        // The factory takes Providers, so each dependency is wrapped; the vibrator does nothing
        // and the crash reporter is not started.
        val viewModel = AvailabilityCheckerFactory(
            Provider { AvailabilityChecker(app.root.appWidgetManager.get()) }, app.root.userSettingsRepository,
            Provider { unstartedCrashReporter() }, Provider { app.users },
            Provider<Vibrator2> { object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} } }, Provider { EventBus() }
        ).get() as MilestoneViewModel
        val actions = mutableListOf<StreakAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }
        // Each flow is collected on the main dispatcher so that its value updates while the test
        // reads it.
        listOf(viewModel.currentStreak, viewModel.streakGroups, viewModel.isStreakIntroNeeded, viewModel.label).forEach { flow ->
            CoroutineScope(Dispatchers.Main).launch { flow.collect {} }
        }

        viewModel.setEarnedStreak(streak, null)
        // Moves the main looper's clock forward 600 ms so delayed steps of the reveal can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // No milestone this week: the content reveal starts, the counter one behind.
        runMainUntil { viewModel.animState.value == RevealAnimState.PLAY_CONTENT_REVEAL_ANIM && viewModel.streakGroups.value.isNotEmpty() }
        assertEquals(0, viewModel.currentStreak.value)
        // Starting the animation moves the counter up to the earned streak of 1.
        viewModel.onStreakAnimationStarted()
        runMainUntil { viewModel.currentStreak.value == 1 }
        assertEquals(streak.subTitle, viewModel.label.value)

        runMainUntil { viewModel.isStreakIntroNeeded.value }
        // The click is made only once the intro is needed, so the emitted action has to be the
        // streak intro.
        viewModel.onPrimaryButtonClicked()
        runMainUntil { actions.isNotEmpty() }
        assertEquals(StreakAction.StreakIntro(null), actions.single())
        assertTrue(app.standIn.calls().contains("GET /2/users/streak_history"))
    }
}
