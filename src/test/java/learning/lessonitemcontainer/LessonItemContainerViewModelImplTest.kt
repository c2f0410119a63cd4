/*
 * Drives a lesson item container view model through a lesson of one flash-card set and one
 * odd-one-out exercise, recording every action it emits and every vibration it asks for. Each
 * dependency but the vibrator comes from answering, whose lambda gets a method name and returns a
 * value only for the few calls the view model makes here, null otherwise. Actions are collected on
 * the main dispatcher, and each step waits with runMainUntil for the count it expects before
 * asserting by index, so the order of emissions is part of what is tested.
 */
package learning.lessonitemcontainer

import android.app.Application
import answer.PotentialAnswer
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.dropdown.DropDownNotificationViewModel
import app.lesson2.Content
import audioplayer.AudioPlayerController
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Image
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository
import usersettings.UserSettingsRepository
import vibration.VibrationEvent
import vibration.Vibrator2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonItemContainerViewModelImplTest {

    /**
     * Builds an expression whose audio and image keys come from its id, such as a1 and i1 for id
     * 1, so two expressions never share them.
     */
    private fun expression(id: Long, text: String) = Expression(
        id, text, null, text, null, false, Audio("a$id"), null, Image("i$id"), emptyList(), null, SrMode.USE_BOTH_ENGINES, false
    )

    @Test
    fun itemsFollowEachOtherAndAnExerciseWaitsForItsVerdict() {
        val hello = expression(1, "Hello")
        val bye = expression(2, "Goodbye")
        val cards = FlashCards(listOf(hello, bye))
        // Id 7 is the id later passed to setCurrentEvaluatedExerciseId; the two answers only give
        // the exercise some content.
        val exercise = OddOneOutExercise(7, "s", "Which?", null, listOf(PotentialAnswer("a", 1), PotentialAnswer("b", 2)))
        // Two cards plus one exercise give the total of 3 seen in every ProgressUpdated below.
        val lesson = ExerciseLesson(101, "Greetings", "A1", TargetLanguage(LanguageRes.EN, emptyList(), true), LessonType.EXPRESSION_LEARNER,
            true, false, null, "s", null, listOf(cards, exercise))
        val vibrations = mutableListOf<VibrationEvent>()
        val viewModel = LessonItemContainerViewModelImpl(
            unstartedCrashReporter(),
            answering<UserRepository> { _, _ -> null },
            answering<AudioPlayerController> { name, _ -> if (name == "stop") Unit else null },
            answering<UserSettingsRepository> { name, _ -> if (name == "observeConsent") flowOf(false) else null },
            answering<DropDownNotificationViewModel> { _, _ -> null },
            object : Vibrator2 {
                override fun vibrate(event: VibrationEvent) {
                    vibrations += event
                }
            },
            flowOf(null),
        )
        val actions = mutableListOf<LessonItemAction>()
        val screen = CoroutineScope(Dispatchers.Main)
        screen.launch { viewModel.actions.collect { actions += it } }

        viewModel.setLesson(lesson)
        // setLesson selects the first item, the flash cards, and then reports progress 0 of 3.
        runMainUntil { actions.size >= 2 }
        assertEquals(LessonItemAction.LessonItemSelected(101, cards, true), actions[0])
        assertEquals(LessonItemAction.ProgressUpdated(Content(0, 3)), actions[1])

        // The pager shows the second card: the progress bar follows it.
        viewModel.onNavigateToExpression(2)
        runMainUntil { actions.size >= 3 }
        assertEquals(LessonItemAction.ProgressUpdated(Content(1, 3)), actions[2])

        // Continue on the last card moves to the exercise, whose LessonItemSelected carries false
        // where the cards' carried true, and progress goes to 2 of 3.
        viewModel.onContinueClicked()
        runMainUntil { actions.size >= 5 }
        assertEquals(LessonItemAction.LessonItemSelected(101, exercise, false), actions[3])
        assertEquals(LessonItemAction.ProgressUpdated(Content(2, 3)), actions[4])

        // Without a verdict the exercise keeps the lesson where it is.
        viewModel.onContinueClicked()
        // Waits until the vibrator has been called twice in the run, then checks that the refused
        // continue added no action beyond the five.
        runMainUntil { vibrations.size >= 2 }
        assertEquals(5, actions.size)

        // Once id 7 is marked evaluated, the next continue passes; past the last item the
        // container emits NoLessonItem and full progress, 3 of 3.
        viewModel.setCurrentEvaluatedExerciseId(7)
        viewModel.onContinueClicked()
        runMainUntil { actions.size >= 7 }
        assertEquals(LessonItemAction.NoLessonItem, actions[5])
        assertEquals(LessonItemAction.ProgressUpdated(Content(3, 3)), actions[6])
        // The screen and the view model go away, so nothing of this run stays on the main looper.
        screen.cancel()
        viewModel.viewModelScope.cancel()
    }
}
