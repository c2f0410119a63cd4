package evaluation

/**
 * The answer picked for a question; questionId is -1 when the exercise asks only one thing. text
 * is an answer given in words (what was said).
 */
data class SubmittedAnswer(
    val questionId: Long,
    val answerId: Long,
    val text: String? = null,
)
