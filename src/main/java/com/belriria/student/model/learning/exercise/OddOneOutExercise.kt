package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer

/** Find the answer that does not belong with the others. */
data class OddOneOutExercise(
    override val id: Long,
    override val sessionId: String,
    val instructions: String,
    val audio: Audio?,
    val potentialAnswers: List<PotentialAnswer>,
) : Exercise()
