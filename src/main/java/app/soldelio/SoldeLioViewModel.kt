package app.soldelio

import answer.PotentialAnswer
import com.belriria.student.model.learning.exercise.SoldeLioExercise
import evaluation.CheckResult
import exercise.common.ApiManager
import kotlinx.coroutines.flow.StateFlow

/** Match the pairs: the rows with their pairs and the answers still to place. */
interface SoldeLioViewModel : ApiManager<SoldeLioExercise, CheckResult> {
    val pairs: StateFlow<List<ItemViewModel>>

    val selectableOptions: StateFlow<List<PotentialAnswer>>

    /** Pairs the answer with the highlighted row. */
    fun pairAnswer(userAnswerId: Long)

    fun unpairPosition(position: Int)
}
