/*
 * Runs the single choice exercise 7001 of lesson 101 twice in one lesson activity that talks to a
 * fresh ApiStandIn, first with a wrong tapped answer and then with a right one. Each round shows a
 * new fragment, waits for the question and the answer's row, taps the row, waits for the lesson's
 * state, and checks. The test then reads the verdict from the activity's events2 and polls the
 * row's colour.
 */
package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import android.graphics.drawable.ColorDrawable
import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.checkAndAwaitVerdict
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.showExercise
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L8: the single choice exercise of a lesson shows its question, takes a tapped answer and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class SingleChoiceFragmentTest {

    /**
     * Each test gets its own ApiStandIn, and tearDown closes it.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // InjectingApp reads this companion field, so clearing it keeps one test's graph from
        // reaching the next test.
        LessonActivityTest.injector = null
    }

    @Test
    fun aTappedAnswerIsCheckedAndColoured() {
        val activity = startLesson(api, 101)

        fun answer(text: String): Pair<SingleChoiceFragment, String> {
            val screen = activity.showExercise(SingleChoiceFragment(), 101, 7001)
            runFramesUntil { screen.view?.findText("What do you say when you meet someone?") != null }
            // The answer text may appear a few frames after the question, so the test waits for it
            // separately before it taps.
            runFramesUntil { screen.view?.findText(text) != null }
            (screen.view!!.findText(text)!!.parent as View).performClick()
            // The lesson's check button, enabled once the exercise is answered.
            runMainUntil { activity.viewModel.lessonId.value == screen.viewModel.exerciseIdIfFilled.value && activity.viewModel.lessonId.value != null }
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            return screen to text
        }

        val wrong = answer("Goodbye")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        // The colour is polled because the row is only recoloured once the verdict has arrived.
        // The safe cast gives null instead of failing while the background is not a ColorDrawable.
        runFramesUntil { ((wrong.first.view!!.findText(wrong.second)!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_incorrect_background) }

        val right = answer("Hello")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        runFramesUntil { ((right.first.view!!.findText(right.second)!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_correct_background) }
        // Each call to answer shows a fresh fragment and checks it once, so two answers must make
        // exactly two evaluate requests for exercise 7001.
        assertEquals(2, api.calls().count { it.contains("2/evaluate/exercise/7001") })
    }
}
