/*
 * Spells the word of exercise 7005 in lesson 101 twice, once with the letters in the wrong order
 * and once in the right order. It then checks the answer text and its colour. Each round shows a
 * fresh fragment and taps the letters one by one. It checks that no answer text shows yet, then
 * checks the exercise and waits for the answer text to appear.
 */
package com.belriria.student.feature.dashboard.learning.exercise.word_puzzle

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

/** L15: spell the word shows the word's gaps and letters, takes the tapped letters and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class ZalroVoFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theSpeltWordIsCheckedAndShown() {
        val activity = startLesson(api, 101)

        // The word is H_L_O; the letters go to its gaps in the order they are tapped.
        fun spell(vararg letters: String): ZalroVoFragment {
            val screen = activity.showExercise(ZalroVoFragment(), 101, 7005)
            // "H" in the word list shows that the word's row has been laid out before any letter
            // is tapped.
            runFramesUntil { screen.binding.wordRecyclerView.findText("H") != null }
            // Each letter is waited for in the letters list before its tap and in the word list
            // after it. The next tap therefore only comes once the previous letter has moved into
            // a gap.
            letters.forEach { letter ->
                runFramesUntil { screen.binding.lettersRecyclerView.findText(letter) != null }
                (screen.binding.lettersRecyclerView.findText(letter)!!.parent as View).performClick()
                runFramesUntil { screen.binding.wordRecyclerView.findText(letter) != null }
            }
            // Nothing shows as answered before the check.
            assertEquals(View.GONE, screen.binding.userAnswerText.visibility)
            // The check is started only once the activity's lessonId holds the exercise id 7005.
            runMainUntil { activity.viewModel.lessonId.value == 7005L }
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            // The answer text only becomes visible after the verdict, so it is awaited before the
            // caller reads it.
            runFramesUntil { screen.binding.userAnswerText.visibility == View.VISIBLE }
            return screen
        }

        val wrong = spell("L", "E")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        // In H_L_O, tapping L and then E fills the two gaps in that order: H, L, L, E, O gives
        // "HLLEO", which is judged wrong. E and then L gives "HELLO".
        assertEquals("HLLEO", wrong.binding.userAnswerText.text.toString())
        // This cast is not a safe cast, so the shown answer text must have a ColorDrawable
        // background.
        assertEquals(activity.getColor(R.color.answer_incorrect_background), (wrong.binding.userAnswerText.background as ColorDrawable).color)

        val right = spell("E", "L")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        assertEquals("HELLO", right.binding.userAnswerText.text.toString())
        assertEquals(activity.getColor(R.color.answer_correct_background), (right.binding.userAnswerText.background as ColorDrawable).color)
    }
}
