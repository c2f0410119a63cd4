package calroRel

import com.belriria.student.model.learning.exercise.CalroRelExercise
import evaluation.CheckResult
import exercise.common.ApiManager
import kotlinx.coroutines.flow.StateFlow
import resource.Resource
import common.Point

/**
 * The picture finder's view model: the question asked now, the places tapped for the questions,
 * and after the check each question's right place.
 */
interface ExerciseViewModel : ApiManager<CalroRelExercise, CalroRelEvaluation> {
    val activePotentialAnswer: StateFlow<CalroRelExercise.Question?>
    val evaluatedGraphicalOptions: StateFlow<List<CheckResult.GraphicalOption>?>

    /** The verdict as the result line shows it. */
    val feedback: StateFlow<Resource<CalroRelEvaluation>?>
        get() = evaluation

    fun onTouch(point: Point)
    fun jumpToNextExpression()
}
