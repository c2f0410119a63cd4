package calroRel

import common.Point

/** The places tapped on the picture, one per question, to be checked by the server. */
data class EvaluationRequest(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val selectedPointsByQuestionId: Map<Long, Point>,
)
