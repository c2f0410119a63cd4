package app.chatbot3

import u6.c_2

/**
 * description is annotated sub_title and may be null, unlike title.
 */
internal data class AiChatbotEarnedStarDto(
    @c_2("star")
    val star: Int,
    @c_2("title")
    val title: String,
    @c_2("sub_title")
    val description: String?,
)
