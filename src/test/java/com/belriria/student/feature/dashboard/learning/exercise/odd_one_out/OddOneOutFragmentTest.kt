/*
 * Checks the odd one out exercise inside lesson 101. A card is tapped, the lesson's check is sent,
 * and the tapped card's background takes the verdict colour. The pick helper shows a fresh
 * fragment for exercise 7003 each round. Before asking for the verdict, it waits until the
 * lesson's lessonId is non-null and equal to the exercise view model's exerciseIdIfFilled. It
 * returns the screen with the tapped text, so the caller can find that card again.
 */
package com.belriria.student.feature.dashboard.learning.exercise.odd_one_out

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L13: the odd one out exercise shows its instructions and cards, takes a tapped card and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class OddOneOutFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // Clears the shared static injector, so the next test does not reuse it.
        LessonActivityTest.injector = null
    }

    @Test
    fun theTappedCardIsCheckedAndColoured() {
        val activity = startLesson(api, 101)

        fun pick(text: String): Pair<OddOneOutFragment, String> {
            val screen = activity.showExercise(OddOneOutFragment(), 101, 7003)
            // Waits until the instruction text and the card to tap are both bound.
            runFramesUntil { screen.view?.findText("Which one is not a greeting?") != null && screen.view?.findText(text) != null }
            (screen.view!!.findText(text)!!.parent as View).performClick()
            // The lesson's check button, enabled once the exercise is answered.
            runMainUntil { activity.viewModel.lessonId.value == screen.viewModel.exerciseIdIfFilled.value && activity.viewModel.lessonId.value != null }
            // Sends the check and waits for the exercise's evaluation.
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            // The line under the player is drawn with the lesson's verdict.
            runMainUntil { screen.binding.divider.visibility == View.VISIBLE }
            return screen to text
        }

        // "Hello" is a greeting, so picking it is the wrong answer.
        val wrong = pick("Hello")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        // The tapped card itself carries the verdict colour; polled because it is set on a later
        // frame.
        runFramesUntil { ((wrong.first.view!!.findText(wrong.second)!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_incorrect_background) }

        // "Table" is not a greeting, so it is the right pick.
        val right = pick("Table")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        runFramesUntil { ((right.first.view!!.findText(right.second)!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_correct_background) }
    }
}
