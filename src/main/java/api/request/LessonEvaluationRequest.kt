package api.request

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to evaluate a finished lesson run: the session's answers are already on the
 * server. progression and previous_reached_goals are sent for chatbot lessons.
 */
data class LessonEvaluationRequest(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("progression")
    val progression: Int?,
    @SerializedName("previous_reached_goals")
    val previousReachedGoals: Set<String>?,
    @SerializedName("assignment_id")
    val assignmentId: String?,
)
