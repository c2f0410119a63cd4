package app.chatbot3

import u6.c_2

/**
 * earnedStar and exercise may be null, so an answer can carry neither.
 */
internal data class AiChatbotAnswerDto(
    @c_2("message")
    val messagesAsHtml: String,
    @c_2("progress")
    val progress: Int,
    @c_2("help_texts")
    val helpTexts: List<HelpTextDto>,
    @c_2("earned_star")
    val earnedStar: AiChatbotEarnedStarDto?,
    @c_2("need_correction_label")
    val hasCorrectionLabel: Boolean,
    @c_2("exercise")
    val exercise: ChatbotExerciseDto?,
) : ChatbotResponseModel
