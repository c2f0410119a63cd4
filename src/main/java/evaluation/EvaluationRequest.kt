package evaluation

/** The answers given to an exercise in a lesson run, to be checked by the server. */
data class EvaluationRequest(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answers: List<SubmittedAnswer>,
)
