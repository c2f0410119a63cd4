/*
 * Exposes the focused gap, the answer chosen for each gap and the rendered solving field as state
 * flows, with calls that move focus, record answers and set results.
 */
package app.dalsalix

import answer.PotentialAnswer
import kotlinx.coroutines.flow.StateFlow

internal interface DalsaLixModel {

    val activeGapIndex: StateFlow<Long?>

    val solvingFieldText: StateFlow<CharSequence>

    val gapsCount: Int

    val selectedAnswers: StateFlow<Map<Long, PotentialAnswer>>

    fun clearActiveGap()

    /**
     * Answer for item at current [activeGapIndex]
     */
    fun selectAnswer(selectedOption: PotentialAnswer)

    fun setResultByGapIndex(resultByGapIndex: Map<Long, Boolean>)
}
