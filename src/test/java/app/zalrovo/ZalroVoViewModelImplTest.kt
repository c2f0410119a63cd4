/*
 * Loads lesson 101 from ApiStandIn through a signed-in root and takes its only ZalroVo exercise.
 * The local spell function builds a new view model, keeps its four state flows collected on the
 * main thread, and taps the given letters one by one. It waits until every gap is filled, asks for
 * evaluation, and returns the answer once the server's verdict is in. Spelling the two letters in
 * either order gives one wrong and one right answer.
 */
package app.zalrovo

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.exercise.AnswerItem
import app.exercise.LetterState
import com.belriria.student.model.learning.exercise.ZalroVoExercise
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

/** L15: the word puzzle, letters placed gap by gap, the spelt word checked by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalroVoViewModelImplTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own server, which tearDown
     * closes.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun theSpeltWordShowsTheServersVerdict() {
        val root = signedInRoot(api)
        val lesson = runBlocking {
            // Only ExerciseLesson is handled, so the cast fails if lesson 101 comes back as
            // another kind of lesson.
            root.lessonRepository.get().observeLesson(101, null, null, null, null, false).first() as ExerciseLesson
        }
        val exercise = lesson.lessonItems.filterIsInstance<ZalroVoExercise>().single()

        // Each call builds a new view model, so the second attempt starts from empty gaps instead
        // of the first attempt's letters.
        fun spell(vararg letterIds: Long): AnswerItem {
            val viewModel = ZalroVoViewModelImpl(
                unstartedCrashReporter(), root.userRepository.get(), root.exerciseRepository.get(), Dispatchers.Main, root.vibrator.get()
            )
            val screen = CoroutineScope(Dispatchers.Main)
            // Each of the four flows gets an empty collector so its .value stays current while the
            // test polls it.
            screen.launch { viewModel.wordFlow.collect {} }
            screen.launch { viewModel.lettersFlow.collect {} }
            screen.launch { viewModel.userAnswerFlow.collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // Waits for the word to show a selected or placeholder gap, which means the exercise
            // arguments have been applied.
            runMainUntil { viewModel.wordFlow.value.any { it.state == LetterState.DASH_SELECTED || it.state == LetterState.PLACEHOLDER } }
            letterIds.forEach { id ->
                viewModel.onLetterClicked(id)
                // A tapped letter turns PLACEHOLDER in the letter row once it has been placed, so
                // each tap is settled before the next.
                runMainUntil { viewModel.lettersFlow.value.single { it.id == id }.state == LetterState.PLACEHOLDER }
            }
            // exerciseIdIfFilled equals the exercise's id only once every gap holds a letter.
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            // Both conditions are needed: the evaluation resource succeeds, and the answer text is
            // filled in.
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource && viewModel.userAnswerFlow.value.answer.text.isNotEmpty() }
            return viewModel.userAnswerFlow.value
        }

        // The letters are L (9301) and E (9302); the word is H_L_O.
        val wrong = spell(9301, 9302)
        // L then E fill H_L_O from left to right as H, L, L, E, O, giving HLLEO, which the server
        // marks INCORRECT.
        assertEquals("HLLEO", wrong.answer.text)
        assertEquals(LetterState.INCORRECT, wrong.state)
        val right = spell(9302, 9301)
        assertEquals("HELLO", right.answer.text)
        assertEquals(LetterState.CORRECT, right.state)
    }
}
