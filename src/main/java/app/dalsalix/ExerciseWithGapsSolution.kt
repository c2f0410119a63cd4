package app.dalsalix

import answer.PotentialAnswer

/**
 * answers holds at most one answer per key.
 */
data class ExerciseWithGapsSolution(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answers: Map<Long, PotentialAnswer>
)
