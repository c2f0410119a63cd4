/*
 * Runs the drag and drop exercise under Robolectric, inside a lesson started against the API
 * server each test starts. Each test shows the exercise in the lesson activity and waits for the
 * source words to be bound. It then moves words into the solving field, either by taps or by a
 * drag sequence fed in by hand. Finally it asks the lesson to check and reads the verdict from the
 * lesson view model's events2. The check is only sent once the lesson's lessonId has become 7007,
 * the id the exercise was shown with.
 */
package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

import android.graphics.drawable.ColorDrawable
import android.view.DragEvent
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

/** L4: drag and drop shows the words and the audio player, takes the tapped words and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class DragAndDropFragmentTest {

    /**
     * Created anew for each test, because JUnit makes a fresh instance for every test method;
     * tearDown closes it.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // Clears the shared static injector, so the next test's app does not pick up this test's
        // one.
        LessonActivityTest.injector = null
    }

    @Test
    fun theBuiltSentenceIsCheckedAndColoured() {
        val activity = startLesson(api, 102)

        // A tapped word goes after the words already placed: the sentence reads in tap order.
        fun build(vararg words: String): View {
            // Each call shows a new fragment for the same exercise, so the second build starts
            // from an empty solving field.
            val screen = activity.showExercise(DragAndDropFragment(), 102, 7007)
            // Waiting for "coffee," makes sure the source list is bound before any word is looked
            // up in it.
            runFramesUntil { screen.binding.sourceRecyclerView.findText("coffee,") != null }
            // The exercise has audio: its player shows.
            assertEquals(View.VISIBLE, screen.binding.audioContainer.visibility)
            words.forEach { word ->
                (screen.binding.sourceRecyclerView.findText(word)!!.parent as View).performClick()
                runFramesUntil { screen.binding.solvingFieldRecyclerView.findText(word) != null }
            }
            // The check is only sent once the lesson's lessonId has reached this exercise's id.
            runMainUntil { activity.viewModel.lessonId.value == 7007L }
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            return screen.binding.solvingFieldRecyclerView
        }

        // The order "please", "coffee,", "A" differs from "A coffee, please", so the verdict is
        // false.
        val wrong = build("please", "coffee,", "A")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        // Polled because the background is set on a later frame than the verdict; the placed
        // "please" must get a ColorDrawable of answer_incorrect_background.
        runFramesUntil { (wrong.findText("please")!!.parent as View).background.let { it is ColorDrawable && it.color == activity.getColor(R.color.answer_incorrect_background) } }

        val right = build("A", "coffee,", "please")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        runFramesUntil { (right.findText("A")!!.parent as View).background.let { it is ColorDrawable && it.color == activity.getColor(R.color.answer_correct_background) } }
    }

    @Test
    fun aDraggedWordLandsWhereItIsDropped() {
        val activity = startLesson(api, 102)
        val screen = activity.showExercise(DragAndDropFragment(), 102, 7007)
        val field = screen.binding.solvingFieldRecyclerView
        runFramesUntil { screen.binding.sourceRecyclerView.findText("coffee,") != null }
        listOf("A", "please").forEach { word ->
            (screen.binding.sourceRecyclerView.findText(word)!!.parent as View).performClick()
            runFramesUntil { field.findText(word) != null }
        }
        // "coffee," is long-pressed and dropped on "please"; the window hands the drag's events to
        // its views, as the system would (under Robolectric no drag service starts them).
        val word = screen.binding.sourceRecyclerView.findText("coffee,")!!.parent as View
        // The long press starts the drag from the source word; the same view is passed below as
        // the drag's local state.
        word.performLongClick()
        // The drop point is 10 pixels right of and below the top-left corner of "please" in window
        // coordinates, so it falls inside that item.
        val at = IntArray(2).also { (field.findText("please")!!.parent as View).getLocationInWindow(it) }
        listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED).forEach {
            // The events go through the decor view in the order the system sends them: started,
            // location, drop, ended.
            activity.window.decorView.dispatchDragEvent(DragEvent.obtain(it, at[0] + 10f, at[1] + 10f, 0f, 0f, 0, word, null, null, null, null, false))
        }
        // Passes once "A", "coffee," and "please" sit at adapter positions 0, 1 and 2, meaning the
        // dropped word went in before "please" rather than at the end. A word not yet found maps
        // to null and keeps the wait going.
        runFramesUntil { listOf("A", "coffee,", "please").map { field.findText(it)?.let { text -> field.getChildAdapterPosition(text.parent as View) } } == listOf(0, 1, 2) }

        runMainUntil { activity.viewModel.lessonId.value == 7007L }
        activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
        // The order made by the drop is the right sentence, the same one the first test builds by
        // taps.
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
    }
}
