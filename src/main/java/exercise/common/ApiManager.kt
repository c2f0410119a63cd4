package exercise.common

import app.base.BaseView
import com.belriria.student.model.learning.exercise.Exercise
import evaluation.CheckResult
import kotlinx.coroutines.flow.StateFlow
import resource.Resource

/**
 * What every exercise screen asks of its view model: the exercise it shows (set from the lesson),
 * whether it is answered far enough to be checked, and the server's verdict.
 */
interface ApiManager<T : Exercise, E : CheckResult> : BaseView {
    val exercise: StateFlow<T?>

    val evaluation: StateFlow<Resource<E>?>

    /** The exercise's id once it can be checked, null before. */
    val exerciseIdIfFilled: StateFlow<Long?>

    val showCheckButton: StateFlow<Boolean?>

    fun setExerciseArguments(lessonId: Long, exercise: T?)

    /** The exercise the lesson shows now; an exercise only plays its audio while it is shown. */
    fun onLessonIdChanged(lessonId: Long?)

    fun onEvaluationRequested()
}
