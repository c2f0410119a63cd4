package app.dalsalix

import answer.PotentialAnswer

/**
 * gapAnswers holds at most one answer per key.
 */
data class ExerciseWithGapsSolution(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val gapAnswers: Map<Long, PotentialAnswer>
)
