package app.chatbot3

import u6.c_2

/**
 * isReached is annotated reached, and tag and name are never null.
 */
data class ChatbotGoalDto(
    @c_2("tag")
    val tag: String,
    @c_2("name")
    val name: String,
    @c_2("reached")
    val isReached: Boolean,
)
