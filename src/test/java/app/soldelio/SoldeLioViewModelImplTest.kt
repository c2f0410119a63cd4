/*
 * Checks that SoldeLioViewModelImpl places answers on rows in order, sends the pairing for
 * evaluation and marks each row correct or incorrect. A local helper builds a fresh view model for
 * each attempt and collects its flows on the main dispatcher. It places the given answer ids one
 * by one, waits until the exercise is filled, requests evaluation and returns each row's final
 * state. The same two ids are tried in both orders.
 */
package app.soldelio

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import com.belriria.student.model.learning.exercise.SoldeLioExercise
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

/** L14: match the pairs, each answer placed on the highlighted row, checked by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoldeLioViewModelImplTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun eachRowShowsWhetherItsPairIsRight() {
        val root = signedInRoot(api)
        val lesson = runBlocking {
            root.lessonRepository.get().observeLesson(102, null, null, null, null, false).first() as ExerciseLesson
        }
        val exercise = lesson.lessonItems.filterIsInstance<SoldeLioExercise>().single()

        // Ids are placed in the order given, each on the currently highlighted row. For example,
        // pair(9411, 9412) puts 9411 on the first row and 9412 on the second.
        fun pair(vararg answerIds: Long): List<PairState> {
            val viewModel = SoldeLioViewModelImpl(
                unstartedCrashReporter(), root.userRepository.get(), root.exerciseRepository.get(), Dispatchers.Main, root.vibrator.get()
            )
            val screen = CoroutineScope(Dispatchers.Main)
            screen.launch { viewModel.pairs.collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            runMainUntil { viewModel.pairs.value.isNotEmpty() }
            answerIds.forEach(viewModel::pairAnswer)
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            // The wait also requires that no row is still FILLED or SELECTED_AND_FILLED. The
            // returned list therefore holds the states set by the verdict, not a snapshot taken
            // before the rows were marked.
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource && viewModel.pairs.value.none { it.pairState == PairState.FILLED || it.pairState == PairState.SELECTED_AND_FILLED } }
            return viewModel.pairs.value.map { it.pairState }
        }

        // coffee - kávé, please - kérem
        assertEquals(listOf(PairState.INCORRECT, PairState.INCORRECT), pair(9411, 9412))
        // With the order swapped, the server judges both pairs right.
        assertEquals(listOf(PairState.CORRECT, PairState.CORRECT), pair(9412, 9411))
    }
}
