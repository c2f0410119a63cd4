package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer

/** Match each fixed item with one of the answers. */
data class SoldeLioExercise(
    override val id: Long,
    override val sessionId: String,
    val fixExerciseItems: List<FixItem>,
    val potentialAnswers: List<PotentialAnswer>,
) : Exercise() {

    data class FixItem(val id: Long, val text: String)
}
