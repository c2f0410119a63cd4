package app.chatbot3

import u6.c_2

/**
 * Both fields are non-null, and id is a Long, not an Int.
 */
data class AnswerDto(
    @c_2("id")
    val id: Long,
    @c_2("text")
    val text: String,
)
