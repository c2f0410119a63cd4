package app.chatbot3

import u6.c_2

/**
 * partnerImageUri is annotated image_for_4_0, and no range is enforced here on voice or pitch.
 */
data class ChatbotDto(
    @c_2("id")
    val id: Long,
    @c_2("name")
    val name: String,
    @c_2("endpoint")
    val endpoint: String,
    @c_2("partner")
    val partner: String,
    @c_2("voice")
    val voice: Int,
    @c_2("solved_teachbot_expression_test")
    val solvedTeachBotExpressionTest: Boolean,
    @c_2("pitch")
    val pitch: Int,
    @c_2("lang_code")
    val languageCode: String,
    @c_2("image_for_4_0")
    val partnerImageUri: String,
    @c_2("goals")
    val goals: List<ChatbotGoalDto>,
)
