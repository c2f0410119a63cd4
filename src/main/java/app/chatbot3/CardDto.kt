package app.chatbot3

import u6.c_2

/**
 * Every card needs audio, but its image, expression and translation may be null.
 */
data class CardDto(
    @c_2("id")
    val id: Long,
    @c_2("expression")
    val expression: String?,
    @c_2("translated_expression")
    val translatedExpression: String?,
    @c_2("audio")
    val audio: AssetDto,
    @c_2("image")
    val image: AssetDto?,
)
