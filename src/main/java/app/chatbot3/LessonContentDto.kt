package app.chatbot3

import com.belriria.student.model.core.LessonType
import com.google.gson.annotations.SerializedName
import dto.LessonStreakDto

/**
 * A lesson as the content server sends it. Exercise lessons carry expressions (flash cards), pre
 * and post items (exercises) and the content (user_data and assets); chatbot lessons carry their
 * chatbot or chatbot_gpt. session_id names the learning session opened for this fetch.
 */
data class LessonContentDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("type")
    val type: LessonType,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("is_free")
    val isFree: Boolean?,
    @SerializedName("is_optional")
    val isOptional: Boolean?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("streak_history")
    val streakHistory: LessonStreakDto?,
    @SerializedName("chatbot")
    val chatbot: ChatbotDto?,
    @SerializedName("chatbot_gpt")
    val chatbotGpt: ChatbotGptDto?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("expressions")
    val expressions: List<ExpressionDto>?,
    @SerializedName("pre_items")
    val preItems: List<LessonItemDto>?,
    @SerializedName("post_items")
    val postItems: List<LessonItemDto>?,
    @SerializedName("user_data")
    val userData: UserDataDto?,
    @SerializedName("assets")
    val assets: List<AssetDto>?,
    @SerializedName("sr_provider")
    val srProvider: String?,
)
