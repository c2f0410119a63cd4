/*
 * Chooses the display state of one answer card from the current selection and check result.
 */
package app.exercise

import evaluation.CheckResult

fun resolveCardState(
    id: Long,
    selectedItemId: Long?,
    checkResult: CheckResult?,
    defaultCardState: LetterState
): LetterState {
    return if (selectedItemId != null && selectedItemId == id) {
        // For the selected card, no result (or a null isCorrect) gives SELECTED, true gives
        // CORRECT and false gives INCORRECT.
        when (checkResult?.isCorrect) {
            null -> LetterState.SELECTED
            true -> LetterState.CORRECT
            else -> LetterState.INCORRECT
        }
    } else {
        defaultCardState
    }
}
