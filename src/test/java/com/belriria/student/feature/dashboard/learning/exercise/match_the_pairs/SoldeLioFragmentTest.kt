/*
 * Checks the match the pairs exercise inside lesson 102. Two answers are tapped one after the
 * other: the first goes to the row "coffee", the second to "please". The lesson's check then gives
 * a verdict, and the row's background takes the verdict colour. The helper shows a fresh fragment
 * for exercise 7006 each round, so the wrong and right rounds share no state. Before checking, it
 * waits for the lesson's lessonId to become 7006.
 */
package com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs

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

/** L14: match the pairs shows its rows and answers, takes the tapped answers in order and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class SoldeLioFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // Clears the shared static injector, so the next test does not reuse it.
        LessonActivityTest.injector = null
    }

    @Test
    fun theTappedPairsAreCheckedAndColoured() {
        val activity = startLesson(api, 102)

        // Answers go to the rows "coffee" and "please" in the order they are tapped.
        fun pair(first: String, second: String): SoldeLioFragment {
            val screen = activity.showExercise(SoldeLioFragment(), 102, 7006)
            // Waits until both the row "coffee" and the first answer are bound before tapping.
            runFramesUntil { screen.view?.findText("coffee") != null && screen.view?.findText(first) != null }
            (screen.view!!.findText(first)!!.parent as View).performClick()
            // A paired answer is no longer offered: its card stays as a gap.
            runFramesUntil { ((screen.binding.optionsRecyclerView.findText(first)!!.parent as View).background as? ColorDrawable)?.color == 0 }
            // The second answer is looked up again after the list has redrawn.
            runFramesUntil { screen.view?.findText(second) != null }
            (screen.view!!.findText(second)!!.parent as View).performClick()
            runMainUntil { activity.viewModel.lessonId.value == 7006L }
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            return screen
        }

        // "kérem" goes to "coffee" and "kávé" to "please"; this swapped matching gives a false
        // verdict.
        val wrong = pair("kérem", "kávé")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        // The row "coffee" carries the verdict colour; polled because it is set on a later frame.
        runFramesUntil { ((wrong.view!!.findText("coffee")!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_incorrect_background) }

        // "kávé" to "coffee" and "kérem" to "please" is the matching that checks as correct.
        val right = pair("kávé", "kérem")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        runFramesUntil { ((right.view!!.findText("coffee")!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_correct_background) }
    }
}
