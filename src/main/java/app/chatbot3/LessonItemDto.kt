package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * An exercise of a lesson. type names the exercise kind; the other fields are those of that kind
 * (a single choice exercise has questions, a listening one its audio).
 */
data class LessonItemDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("audio")
    val audio: AssetDto?,
    @SerializedName("questions")
    val questions: List<QuestionDto>?,
)
