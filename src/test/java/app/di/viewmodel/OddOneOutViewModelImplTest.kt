/*
 * Loads lesson 101 from a signed-in root backed by an ApiStandIn server, takes its one
 * OddOneOutExercise, and for each of two answer ids builds a new view model, picks that answer and
 * asks for evaluation. pick drives the view model in the order it needs: collectors on the options
 * and on exerciseIdIfFilled start first, then the exercise arguments are set and the answer is
 * selected, and evaluation is asked for only once exerciseIdIfFilled reports the exercise's id. It
 * then waits for a successful evaluation and for some option to leave the white and selected
 * states before reading the picked card's state.
 */
package app.di.viewmodel

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.exercise.LetterState
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

/** L13: the odd one out of a lesson is checked by the server; the picked card shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OddOneOutViewModelImplTest {

    /**
     * A field, so each test gets a new server, closed in tearDown.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun thePickedCardShowsTheServersVerdict() {
        val root = signedInRoot(api)
        val lesson = runBlocking {
            // The cast throws if lesson 101 is not an ExerciseLesson; single() below also needs
            // exactly one odd-one-out exercise in it.
            root.lessonRepository.get().observeLesson(101, null, null, null, null, false).first() as ExerciseLesson
        }
        val exercise = lesson.lessonItems.filterIsInstance<OddOneOutExercise>().single()

        fun pick(answerId: Long): LetterState {
            val crash = unstartedCrashReporter()
            val vibrator = root.vibrator.get()
            // A new view model for each pick, so the second pick starts from untouched options,
            // not from the first verdict.
            val viewModel = OddOneOutViewModelImpl(
                crash, root.settingsRepositoryFactory.get(), root.exerciseRepository.get(), root.userRepository.get(),
                Dispatchers.Main, AudioPlayerViewModelImpl(crash, root.userRepository.get(), root.audioPlayer.get(), vibrator), vibrator
            )
            // The options and exerciseIdIfFilled flows are collected on Main, as a screen would
            // collect them, before any argument is set.
            val screen = CoroutineScope(Dispatchers.Main)
            screen.launch { viewModel.observeOptions().collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            viewModel.onAnswerSelected(answerId)
            // Evaluation is asked for only after the selection has registered, shown by
            // exerciseIdIfFilled equalling the exercise id.
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource }
            // A successful evaluation can land before the options are restyled, so this waits on
            // its own for at least one option to leave the default and selected states.
            runMainUntil { viewModel.observeOptions().value.any { it.state != LetterState.DEFAULT_WHITE && it.state != LetterState.SELECTED } }
            return viewModel.observeOptions().value.single { it.answer.id == answerId }.state
        }

        // "Hello" is a greeting, "Table" is not.
        assertEquals(LetterState.INCORRECT, pick(9101))
        assertEquals(LetterState.CORRECT, pick(9103))
    }
}
