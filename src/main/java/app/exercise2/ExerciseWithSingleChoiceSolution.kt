package app.exercise2

import expression.ExpressionError

/**
 * Holds the solution errors for one exercise of a lesson within one session.
 */
data class ExerciseWithSingleChoiceSolution(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val solution: List<ExpressionError>
)
