/*
 * Pairs a potential answer with its mutable letter state as a status list item.
 */
package app.exercise

import answer.PotentialAnswer
import items.StatusItem

data class AnswerItem(
    var state: LetterState,
    val answer: PotentialAnswer,
    override val id: Long,
) : StatusItem {
    /**
     * Uses the answer's own id as the item id.
     */
    constructor(state: LetterState, answer: PotentialAnswer) : this(state, answer, answer.id)
}
