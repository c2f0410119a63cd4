package app.streak.calendar

import account.AccountRoot
import android.app.Application
import api.request.LessonEvaluationRequest
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.streak.StreakStatus
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import time.DateTimeProvider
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
            lessons.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()
        }
        val viewModel = StreakCalendarViewModelImpl(unstartedCrashReporter(), app.users)
        val events = mutableListOf<StreakEvent>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { events += it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.streakGroups.collect {} }
        CoroutineScope(Dispatchers.Main).launch { viewModel.isStreakFrozen.collect {} }

        runMainUntil { viewModel.earnedStreaks.value != null && viewModel.streakGroups.value.isNotEmpty() }
        val week = viewModel.earnedStreaks.value!!
        assertEquals(1, week.currentStreak)
        assertEquals(7, week.days.size)
        assertEquals(1, week.days.count { it.status == StreakStatus.EARNED_ACTIVE })
        // Page 0 is this week: nothing newer, and no lesson before today.
        viewModel.animateCalendar()
        viewModel.close()
        runMainUntil { events.isNotEmpty() }
        assertEquals(StreakEvent.Close, events.single())
        assertTrue(app.standIn.calls().contains("GET /2/users/streak_history"))
    }
}
