/*
 * Loads lesson 102 from an ApiStandIn server through a signed-in root and builds its drag-and-drop
 * sentence twice, once in a wrong order and once in the right one. It checks the placed words and
 * their states after the server's verdict. Each build makes a fresh DragAndDropViewModelImpl and
 * keeps its three state flows collected on the main dispatcher. It taps words one at a time and
 * waits with runMainUntil after every step.
 */
package dragdrop

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.LearnAction
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import dragdrop.entity.ItemState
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

/** L4: drag and drop, the heard sentence built from tapped words, checked by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DragAndDropViewModelImplTest {

    /**
     * A server per test instance, closed in tearDown.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun theBuiltSentenceIsMarkedRightOrWrong() {
        val root = signedInRoot(api)
        val lesson = runBlocking {
            root.lessonRepository.get().observeLesson(102, null, null, null, null, false).first() as ExerciseLesson
        }
        val exercise = lesson.lessonItems.filterIsInstance<DragAndDropExercise>().single()

        // Each index picks a word from the offered list; the result is the placed sentence joined
        // with spaces and the set of states its words end in.
        fun build(vararg sourceIndexes: Int): Pair<String, Set<ItemState>> {
            val crash = unstartedCrashReporter()
            val vibrator = root.vibrator.get()
            val viewModel = DragAndDropViewModelImpl(
                crash, root.userRepository.get(), root.exerciseRepository.get(), DefaultSessionFactory(), Dispatchers.Main,
                AudioPlayerViewModelImpl(crash, root.userRepository.get(), root.audioPlayer.get(), vibrator),
                root.settingsRepositoryFactory.get(), vibrator
            )
            val screen = CoroutineScope(Dispatchers.Main)
            // The three collectors stay active so the value fields polled below follow the view
            // model.
            screen.launch { viewModel.sourceItems.collect {} }
            screen.launch { viewModel.targetItems.collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // Waits until the exercise's three words are offered before tapping any.
            runMainUntil { viewModel.targetItems.value.size == 3 }
            sourceIndexes.forEachIndexed { placed, index ->
                viewModel.onDragAndDropEvent(LearnAction.NavigateToInfo(index))
                runMainUntil { viewModel.sourceItems.value.size == placed + 1 }
            }
            // exerciseIdIfFilled carries the exercise id only once every word is placed.
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            // Waits for the verdict and for every placed word to leave the ITEM state, that is, to
            // be marked.
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource && viewModel.sourceItems.value.all { it.state != ItemState.ITEM } }
            return viewModel.sourceItems.value.joinToString(" ") { it.text } to viewModel.sourceItems.value.map { it.state }.toSet()
        }

        // The words are "please", "A", "coffee,"; a tapped word goes after the placed ones.
        assertEquals("please coffee, A" to setOf(ItemState.INCORRECT), build(0, 2, 1))
        // Taps 1, 2, 0 build the right sentence, and every word is marked CORRECT.
        assertEquals("A coffee, please" to setOf(ItemState.CORRECT), build(1, 2, 0))
    }
}
