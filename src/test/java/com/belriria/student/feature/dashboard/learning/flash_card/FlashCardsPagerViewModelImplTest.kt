/*
 * Builds a FlashCardsPagerViewModelImpl directly and drives it without any fragment. Its
 * collaborators are an unstarted crash reporter, answering objects for UserRepository and
 * AudioPlayer whose handlers return null, and a vibrator that does nothing. A coroutine on the
 * main dispatcher collects actionsFlow while the test loads two cards and walks to the second card
 * and past it. It then checks the emitted actions and the favourite map the view model hands back.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import audioplayer.AudioPlayer
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Image
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository
import vibration.VibrationEvent
import vibration.Vibrator2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlashCardsPagerViewModelImplTest {

    /**
     * Only id, text and the favourite flag vary between the test's cards. Audio and image names
     * are built from the id, for example "a1" and "i1".
     */
    private fun expression(id: Long, text: String, favourite: Boolean) = Expression(
        id, text, null, text, null, false, Audio("a$id"), null, Image("i$id"), emptyList(), null, SrMode.USE_BOTH_ENGINES, favourite
    )

    @Test
    fun thePagerWalksTheCardsAndHandsBackTheFavourites() {
        val viewModel = FlashCardsPagerViewModelImpl(
            unstartedCrashReporter(),
            answering<UserRepository> { _, _ -> null },
            answering<AudioPlayer> { _, _ -> null },
            object : Vibrator2 {
                override fun vibrate(event: VibrationEvent) {}
            },
        )
        val actions = mutableListOf<FlashCardsPagerAction>()
        val screen = CoroutineScope(Dispatchers.Main)
        // Collection starts before any call, so no emitted action is missed, and the list fills in
        // emission order on the main looper.
        screen.launch { viewModel.actionsFlow.collect { actions += it } }

        viewModel.loadExpressions(listOf(expression(1, "Hello", false), expression(2, "Goodbye", false)), true)
        runMainUntil { viewModel.expressions.value.size == 2 }
        viewModel.selectPage(0)
        viewModel.onNextButtonClicked()
        // The wait is for at least two actions, not exactly two, and only the first two are
        // compared.
        runMainUntil { actions.size >= 2 }
        assertEquals(FlashCardsPagerAction.NotifyCurrentExpression(1), actions[0])
        assertEquals(FlashCardsPagerAction.NavigateToNextFlashcard(1), actions[1])

        // The second card is marked favourite, then the pager finishes on it.
        viewModel.replaceExpression(expression(2, "Goodbye", true))
        viewModel.selectPage(1)
        // An empty collector is started before polling isLastPage.value, so the value is read
        // while the flow has a subscriber.
        screen.launch { viewModel.isLastPage.collect {} }
        runMainUntil { viewModel.isLastPage.value }
        viewModel.onNextButtonClicked()
        runMainUntil { actions.size >= 4 }
        // Index 3 is the fourth action collected; the third is not checked.
        assertEquals(FlashCardsPagerAction.ReturnFinishedResult, actions[3])
        // Card 1 was never changed and stays false. Card 2 was replaced by a copy with its flag
        // set, so the map is 1 to false and 2 to true.
        assertEquals(mapOf(1L to false, 2L to true), viewModel.getFavouriteState().states)
        // The screen and the view model go away, so nothing of this run stays on the main looper.
        screen.cancel()
        // Cancelling both scopes stops the two collectors and the view model's own work before the
        // test ends.
        viewModel.viewModelScope.cancel()
    }
}
