package grading

/** The answer chosen for one question of a single choice exercise. */
data class AnswerSelection(
    val questionId: Long,
    val answerId: Long,
)
