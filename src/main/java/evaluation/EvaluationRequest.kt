package evaluation

/** The answers given to an exercise in a lesson run, to be checked by the server. */
data class EvaluationRequest(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answers: List<SubmittedAnswer>,
) {
    /** Pairs found on a memory board: each pair's id with the id it was matched to. */
    constructor(lessonId: Long, exerciseId: Long, sessionId: String, solutions: Map<Long, Long>) :
        this(lessonId, exerciseId, sessionId, solutions.map { (id, matchedId) -> SubmittedAnswer(id, matchedId) })

    /** What was said for an exercise that asks one thing aloud (pronunciation). */
    constructor(lessonId: Long, exerciseId: Long, sessionId: String, spokenText: String) :
        this(lessonId, exerciseId, sessionId, listOf(SubmittedAnswer(-1, -1, spokenText)))
}
