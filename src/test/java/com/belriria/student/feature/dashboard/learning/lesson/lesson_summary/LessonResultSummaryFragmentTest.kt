package com.belriria.student.feature.dashboard.learning.lesson.lesson_summary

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
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * R1: at the lesson's end the lesson screen's graph opens the result, which has the lesson
 * evaluated by the server (the API stand-in) and shows how it went.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class LessonResultSummaryFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theFinishedLessonIsEvaluatedAndShown() {
        val root = signedInRoot(api)
        // The user learns English on the server too, so the evaluated user is kept as it comes.
        runBlocking { root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0)) }
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }
        val lesson = activity.viewModel.lesson.value!!

        // What the lesson's end sends: the session and its answers.
        navHost.navController.navigate(LessonResultSummaryAction(lesson.id, LessonResultSummaryArgs(lesson.type, lesson.sessionId), null))
        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonResultSummaryFragment && it.view != null } }
        val result = navHost.childFragmentManager.fragments.filterIsInstance<LessonResultSummaryFragment>().single()

        runMainUntil { result.binding.secondaryButton.isEnabled }
        assertTrue(api.calls().contains("POST /2/evaluate/rex_lesson"))
        assertEquals("Lesson completed", result.binding.titleTextView.text.toString())
        assertEquals("0 / 3 correct answers", result.binding.answersText.text.toString())
    }
}
