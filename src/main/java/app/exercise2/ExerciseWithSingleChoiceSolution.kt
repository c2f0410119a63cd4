package app.exercise2

import grading.AnswerSelection

/**
 * The answers given to a single choice exercise of a lesson within one session.
 */
data class ExerciseWithSingleChoiceSolution(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answers: List<AnswerSelection>
)
