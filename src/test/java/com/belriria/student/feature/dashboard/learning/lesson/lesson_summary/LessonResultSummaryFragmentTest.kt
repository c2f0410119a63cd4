package com.belriria.student.feature.dashboard.learning.lesson.lesson_summary

import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * R1: at the lesson's end the lesson screen's graph opens the result, which has the lesson
 * evaluated by the server (the API stand-in) and shows how it went.
 */
class LessonResultSummaryFragmentTest : LessonEndTestBase() {

    @Test
    fun theFinishedLessonIsEvaluatedAndShown() {
        startLesson { learnEnglishOnTheServer() }

        val result = openResult()
        assertTrue(api.calls().contains("POST /2/evaluate/rex_lesson"))
        assertEquals("Lesson completed", result.binding.titleTextView.text.toString())
        assertEquals("0 / 3 correct answers", result.binding.answersText.text.toString())
    }
}
