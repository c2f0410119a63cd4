/*
 * Checks that SingleChoiceViewModelImpl sends a picked answer to the server for evaluation and
 * marks that answer by the verdict. The test loads lesson 101 through the signed-in root and takes
 * its one single-choice exercise. A local helper then builds a fresh view model for each answer.
 * Each run collects the screen flows, sets the exercise, picks an answer and requests evaluation,
 * waiting on the main dispatcher between steps. A wrong answer and then a right one are checked,
 * and the server log must show one evaluate call for each.
 */
package app.singlechoice

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.exercise.LetterState
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

/** L3 (and L8): a single choice answer of a lesson is checked by the server, right and wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleChoiceViewModelImplTest {

    /**
     * A new local API server for each test instance, closed in tearDown after each test.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun theServersVerdictMarksThePickedAnswer() {
        val root = signedInRoot(api)
        val lesson = runBlocking {
            root.lessonRepository.get().observeLesson(101, null, null, null, null, false).first() as ExerciseLesson
        }
        val exercise = lesson.lessonItems.filterIsInstance<SingleChoiceExercise>().single()

        // Each call builds its own view model, so the two answers share no selection or evaluation
        // state. Only the lesson, the root and the server are shared, which is why the server logs
        // two evaluate calls.
        fun answer(answerId: Long): SingleChoiceViewModelImpl {
            val crash = unstartedCrashReporter()
            val vibrator = root.vibrator.get()
            val viewModel = SingleChoiceViewModelImpl(
                crash, root.settingsRepositoryFactory.get(), root.exerciseRepository.get(), root.userRepository.get(),
                Dispatchers.Main, AudioPlayerViewModelImpl(crash, root.userRepository.get(), root.audioPlayer.get(), vibrator), vibrator
            )
            // The screen collects what it shows.
            val screen = CoroutineScope(Dispatchers.Main)
            // These collectors keep running for the rest of the test, because the screen scope is
            // never cancelled.
            screen.launch { viewModel.questions.collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            screen.launch { viewModel.showCheckButton.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // runMainUntil keeps running the main dispatcher until the condition holds. No answer
            // is picked yet, so exerciseIdIfFilled must still be null.
            runMainUntil { viewModel.questions.value.isNotEmpty() }
            assertEquals(null, viewModel.exerciseIdIfFilled.value)
            // 8001 is the question id and answerId is the option picked on it. Once the exercise
            // counts as filled, exerciseIdIfFilled becomes the exercise's id.
            viewModel.onAnswerSelectedForQuestion(8001, answerId)
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            // Evaluation is requested only after the filled state is seen, and the helper returns
            // once the server's verdict has arrived as a success.
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource }
            return viewModel
        }

        val wrong = answer(9002)
        assertFalse(wrong.evaluation.value!!.data!!.isCorrect)
        val wrongItem = wrong.questions.value.single().answers.single { it.answer.id == 9002L }
        assertEquals(LetterState.INCORRECT, wrongItem.state)
        // Once a verdict is in, the check button stays hidden.
        assertEquals(false, wrong.showCheckButton.value)

        val right = answer(9001)
        assertTrue(right.evaluation.value!!.data!!.isCorrect)
        assertEquals(LetterState.CORRECT, right.questions.value.single().answers.single { it.answer.id == 9001L }.state)
        // Two view models gave two answers, so exactly two requests to this exercise's evaluate
        // endpoint must be logged.
        assertEquals(2, api.calls().count { it.contains("2/evaluate/exercise/${exercise.id}") })
    }
}
