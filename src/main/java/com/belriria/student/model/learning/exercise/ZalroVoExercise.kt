package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer

/**
 * Spell a word: its letters are given (potentialAnswers) and the word is shown as fixed letters
 * and empty gaps (a solving field item without text), which the user fills in order.
 */
data class ZalroVoExercise(
    override val id: Long,
    override val sessionId: String,
    val potentialAnswers: List<PotentialAnswer>,
    val solvingFieldItems: List<SolvingFieldItem>,
) : Exercise() {

    /** A fixed letter (a single space breaks words), or a gap when text is null. */
    data class SolvingFieldItem(val text: String?)
}
