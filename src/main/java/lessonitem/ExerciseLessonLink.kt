package lessonitem

import androidx.fragment.app.Fragment
import app.lesson4.LessonSharedContract
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import exercise.common.ApiManager
import flows.launchInViewLifecycle
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Joins an exercise screen of the lesson's pager to the lesson, for the screen's view:
 * - its view model gets the exercise of exerciseId from the lesson the lesson screen loaded;
 * - the exercise's id, once it is answered far enough (exerciseIdIfFilled), goes to the lesson
 *   (setLessonId), which enables the container's check button, and null disables it again;
 * - whether it offers the check button at all (showCheckButton) goes to the lesson too;
 * - a check of this exercise (lessonIdFlow, sent by the check button) asks its view model for
 *   the evaluation;
 * - the evaluation goes to the lesson (showEvents), whose verdict the validation sheet shows.
 */
fun <T : Exercise> Fragment.joinLesson(sharedViewModel: LessonSharedContract, viewModel: ApiManager<T, *>, lessonId: Long, exerciseId: Long) {
    launchInViewLifecycle {
        launch {
            val exercise = sharedViewModel.lesson.filterNotNull().mapNotNull { lesson ->
                (lesson as? ExerciseLesson)?.lessonItems?.firstOrNull { it is Exercise && it.id == exerciseId }
            }.first()
            @Suppress("UNCHECKED_CAST")
            viewModel.setExerciseArguments(lessonId, exercise as T)
        }
        launch { viewModel.exerciseIdIfFilled.collect { sharedViewModel.setLessonId(it) } }
        launch { viewModel.showCheckButton.collect { sharedViewModel.showCheckButton(it == true) } }
        launch { sharedViewModel.lessonIdFlow.filter { it == exerciseId }.collect { viewModel.onEvaluationRequested() } }
        launch { viewModel.evaluation.filterNotNull().collect { sharedViewModel.showEvents(it) } }
    }
}
