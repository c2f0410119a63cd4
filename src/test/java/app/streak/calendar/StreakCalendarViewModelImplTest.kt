/*
 * Checks StreakCalendarViewModelImpl against the account root's server. In the first test, lesson
 * 101 is evaluated today and the view model then loads this week from the streak history. In the
 * second, a failed first load is fetched again through the error's click action. Both tests
 * collect the view model's flows on the main dispatcher and wait with runMainUntil, and the root
 * is closed after each test.
 */
package app.streak.calendar

import account.AccountRoot
import android.app.Application
import api.request.LessonEvaluationRequest
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.streak.StreakStatus
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.network.error.ErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import time.DateTimeProvider
import user.repository.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K3: after a lesson finished today, the streak calendar shows this week from the server's streak
 * history (2/users/streak_history) with today earned; there is no other week to page to yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreakCalendarViewModelImplTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun thisWeekComesFromTheStreakHistoryWithTodayEarned() {
        runBlocking {
            // The root's lesson API, with the test's user repository (the root's needs Firebase).
            val lessons = LessonRepositoryImpl(app.root.lessonApi.get(), LessonItemFactory(), DateTimeProvider(), app.users, app.root.settingsRepositoryFactory.get())
            val lesson = lessons.observeLesson(101, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first()
            // Evaluating the lesson is what earns today's streak on the server, before the view
            // model reads the history.
            lessons.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()
        }
        val viewModel = StreakCalendarViewModelImpl(unstartedCrashReporter(), app.users)
        val events = mutableListOf<StreakEvent>()
        // Actions are recorded so that the close event can be checked at the end.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { events += it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.streakGroups.collect {} }
        CoroutineScope(Dispatchers.Main).launch { viewModel.isStreakFrozen.collect {} }

        runMainUntil { viewModel.earnedStreaks.value != null && viewModel.streakGroups.value.isNotEmpty() }
        val week = viewModel.earnedStreaks.value!!
        // One earned day: the only EARNED_ACTIVE day among the seven shown.
        assertEquals(1, week.currentStreak)
        assertEquals(7, week.days.size)
        assertEquals(1, week.days.count { it.status == StreakStatus.EARNED_ACTIVE })
        // Page 0 is this week: nothing newer, and no lesson before today.
        viewModel.animateCalendar()
        // close must emit StreakEvent.Close, the only action expected.
        viewModel.close()
        runMainUntil { events.isNotEmpty() }
        assertEquals(StreakEvent.Close, events.single())
        // The week was read from the server's streak history endpoint.
        assertTrue(app.standIn.calls().contains("GET /2/users/streak_history"))
    }

    @Test
    fun tryAgainAfterAFailedLoadFetchesTheWeekAgain() {
        var calls = 0
        // Delegates everything to the account's repository except getStreakHistory, which counts
        // its calls.
        val users = object : UserRepository by app.users {
            // The first fetch fails with an error that is not retried by itself.
            override fun getStreakHistory(page: Int) =
                if (calls++ == 0) flow { throw IllegalStateException("boom") } else app.users.getStreakHistory(page)
        }
        val viewModel = StreakCalendarViewModelImpl(app.root.crashReporter.get(), users)
        val errors = mutableListOf<ErrorModel>()
        // Main.immediate collects without an extra dispatch when already on the main thread.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors += it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.earnedStreaks.collect {} }

        runMainUntil { errors.isNotEmpty() }
        // The error's click action is the retry, and it must start a second fetch.
        errors.single().clickAction!!()
        runMainUntil { viewModel.earnedStreaks.value != null }
        // Exactly one failed fetch and one successful fetch.
        assertEquals(2, calls)
    }
}
