package com.belriria.student.feature.dashboard.learning.lesson.streak

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import api.request.UpdateLanguagesRequest
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.navigation.actions.LessonResultSummaryAction
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * R1 -> R2 -> R3: the result's continue, then the progress summary's, lead on to the streak the lesson earned (the server's week),
 * revealed with its day count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class LessonResultStreakFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theResultsContinueRevealsTheEarnedStreak() {
        val root = signedInRoot(api)
        runBlocking { root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0)) }
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }
        val lesson = activity.viewModel.lesson.value!!
        val streak = runBlocking { root.userRepository.get().getStreakHistory(0).first() }

        navHost.navController.navigate(LessonResultSummaryAction(lesson.id, LessonResultSummaryArgs(lesson.type, lesson.sessionId), streak))
        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonResultSummaryFragment && it.view != null } }
        val result = navHost.childFragmentManager.fragments.filterIsInstance<LessonResultSummaryFragment>().single()
        runMainUntil { result.binding.secondaryButton.isEnabled }
        result.binding.secondaryButton.performClick()
        // The progress summary comes first; its continue leads on to the streak.
        runMainUntil { navHost.childFragmentManager.fragments.any { it is UserProgressSummaryFragment && it.view != null } }
        val summary = navHost.childFragmentManager.fragments.filterIsInstance<UserProgressSummaryFragment>().single()
        runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); summary.binding.actionButton.isEnabled }
        summary.binding.actionButton.performClick()

        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonResultStreakFragment && it.view != null } }
        val streakScreen = navHost.childFragmentManager.fragments.filterIsInstance<LessonResultStreakFragment>().single()
        // The reveal runs on to the server's count and subtitle.
        runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); streakScreen.viewModel.milestoneCount.value == streak.currentStreak }
        assertEquals(streak.subTitle.orEmpty(), streakScreen.binding.title.text.toString())
    }
}
