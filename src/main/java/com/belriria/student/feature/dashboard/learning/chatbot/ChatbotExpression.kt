package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.BgType

/**
 * An expression of a chatbot lesson with its translation, and its place in the list's card.
 */
data class ChatbotExpression(
    val expression: String,
    val translation: String?,
    val bgType: BgType
)
