/*
 * Gson-mapped chatbot reply with HTML message text, progress, help texts, a correction flag, and
 * an optional star and exercise.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * Serves as a ChatbotResponseModel.
 */
data class AiChatbotAnswerDto(
    @SerializedName("message")
    val messagesAsHtml: String,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("help_texts")
    val helpTexts: List<HelpTextDto>,
    @SerializedName("earned_star")
    val earnedStar: AiChatbotEarnedStarDto?,
    @SerializedName("need_correction_label")
    val hasCorrectionLabel: Boolean,
    @SerializedName("exercise")
    val exercise: ChatbotExerciseDto?,
) : ChatbotResponseModel
