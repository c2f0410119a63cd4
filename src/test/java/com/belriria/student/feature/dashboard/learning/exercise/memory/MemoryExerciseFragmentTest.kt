/*
 * Plays a memory board in lesson 110, once the lesson is past its intro. A mismatched pair is
 * shown as INCORRECT and then turned back. Matched pairs become CORRECT and then PLACEHOLDER.
 * After the last pair, the board is evaluated without any check button being pressed. Card states
 * are read from the view model's memoryCards, and taps go through the card list's item views. The
 * test ends when the lesson's events2 holds the very evaluation object the exercise produced.
 */
package com.belriria.student.feature.dashboard.learning.exercise.memory

import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.di.factories.MemoryCardItem
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

/** L12: a wrong pair is turned back, right pairs are found, and the full board is checked and its pairs listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class MemoryExerciseFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun wrongAndRightPairsThenTheCheckedBoard() {
        val activity = startLesson(api, 110)
        val shown = activity.pastIntro()
        // Waits until the pager shows the memory fragment and its cards are bound.
        runFramesUntil { (shown() as? MemoryExerciseFragment)?.binding?.cardsRecyclerView?.findText("Viszlát") != null }
        val screen = shown() as MemoryExerciseFragment

        // A card is tapped once its row is bound (a tap during a list update has no position).
        fun tap(text: String) {
            val cards = screen.binding.cardsRecyclerView
            // A card not found maps to -1 and keeps the wait going, and a list with pending
            // updates is waited out as well.
            runFramesUntil { !cards.hasPendingAdapterUpdates() && (cards.findText(text)?.let { cards.findContainingViewHolder(it)?.bindingAdapterPosition } ?: -1) >= 0 }
            (cards.findText(text)!!.parent as View).performClick()
        }
        // Looks a card up by its text; first throws if no card has that text.
        fun stateOf(text: String) = screen.viewModel.memoryCards.value.first { it.content.text == text }.state

        tap("Hello")
        tap("Viszlát")
        // "Hello" and "Viszlát" do not match: both become INCORRECT, and then "Hello" goes back to
        // IDLE_FIRST_PART.
        runFramesUntil { stateOf("Hello") == MemoryCardItem.State.INCORRECT && stateOf("Viszlát") == MemoryCardItem.State.INCORRECT }
        runFramesUntil { stateOf("Hello") == MemoryCardItem.State.IDLE_FIRST_PART }

        tap("Hello")
        tap("Szia")
        runFramesUntil { stateOf("Szia") == MemoryCardItem.State.CORRECT }
        // A matched card moves from CORRECT to PLACEHOLDER on a later frame.
        runFramesUntil { stateOf("Szia") == MemoryCardItem.State.PLACEHOLDER }
        tap("Goodbye")
        // This last pair completes the board, and the evaluation follows with no check button.
        tap("Viszlát")

        runMainUntil { screen.viewModel.evaluation.value is Resource.SuccessResource }
        assertTrue(screen.viewModel.evaluation.value!!.data!!.isCorrect)
        runFramesUntil { screen.binding.solutionsRecyclerView.findText("Szia") != null }
        // Once evaluated, the cards are hidden and the solutions list is shown instead.
        assertEquals(View.GONE, screen.binding.cardsRecyclerView.visibility)
        // Compares by identity: the lesson must hold the same result object, not an equal one.
        runMainUntil { activity.viewModel.events2.value === screen.viewModel.evaluation.value }
    }
}
