package exercise.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.lesson4.LessonSharedContract
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import evaluation.CheckResult
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * An exercise screen's part in its lesson: the exercise of the arguments, taken from the lesson
 * the screen loaded, goes to the screen's view model.
 */
inline fun <reified T : Exercise> Fragment.loadExercise(
    viewModel: ApiManager<T, *>,
    sharedViewModel: LessonSharedContract,
    lessonId: Long,
    exerciseId: Long,
) {
    lifecycleScope.launch {
        val lesson = sharedViewModel.lesson.filterNotNull().first() as? ExerciseLesson
        viewModel.setExerciseArguments(lessonId, lesson?.lessonItems?.filterIsInstance<T>()?.find { it.id == exerciseId })
    }
}

/**
 * While the screen's view is started: the lesson's check button is enabled once the exercise is
 * answered, the check the lesson asks for this exercise is made (the last id asked for is
 * replayed to a new screen, so only an answered exercise is checked), and the verdict goes to the
 * lesson.
 */
fun <E : CheckResult> Fragment.linkToLesson(viewModel: ApiManager<*, E>, sharedViewModel: LessonSharedContract, exerciseId: Long) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { viewModel.exerciseIdIfFilled.collect { sharedViewModel.setLessonId(it) } }
            launch {
                sharedViewModel.lessonIdFlow.filter { it == exerciseId && viewModel.exerciseIdIfFilled.value == it }
                    .collect { viewModel.onEvaluationRequested() }
            }
            launch { viewModel.evaluation.filterNotNull().collect { sharedViewModel.showEvents(it) } }
        }
    }
}
