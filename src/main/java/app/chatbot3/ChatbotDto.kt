/*
 * Gson-mapped chatbot description with its endpoint, partner, voice and pitch settings, language
 * code, partner image URI, and a list of ChatbotGoalDto goals.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * The JSON key image_for_4_0 fills partnerImageUri, and vocabularyLessonId is the only property
 * with a default, null.
 */
data class ChatbotDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("endpoint")
    val endpoint: String,
    @SerializedName("partner")
    val partner: String,
    @SerializedName("voice")
    val voice: Int,
    @SerializedName("solved_teachbot_expression_test")
    val solvedTeachBotExpressionTest: Boolean,
    @SerializedName("pitch")
    val pitch: Int,
    @SerializedName("lang_code")
    val languageCode: String,
    @SerializedName("image_for_4_0")
    val partnerImageUri: String,
    @SerializedName("goals")
    val goals: List<ChatbotGoalDto>,
    @SerializedName("vocabulary_lesson_id")
    val vocabularyLessonId: Long? = null,
)
