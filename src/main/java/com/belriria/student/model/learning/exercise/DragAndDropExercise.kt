package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer

/** Build the sentence heard in the audio by dragging its words into order. */
data class DragAndDropExercise(
    override val id: Long,
    override val sessionId: String,
    val potentialAnswers: List<PotentialAnswer>,
    val audio: Audio?,
) : Exercise()
