package evaluation

/** The answer picked for a question; questionId is -1 when the exercise asks only one thing. */
data class SubmittedAnswer(
    val questionId: Long,
    val answerId: Long,
)
