package evaluation

/**
 * The server's verdict on an answered exercise: right or wrong as a whole, and per question (or
 * per item) which answer was right.
 */
data class CheckResult(
    val exerciseId: Long,
    val isCorrect: Boolean,
    val answers: List<AnswerResult>?,
) {
    data class AnswerResult(
        val id: Long,
        val correct: Boolean,
        val correctAnswerId: Long?,
    )
}
