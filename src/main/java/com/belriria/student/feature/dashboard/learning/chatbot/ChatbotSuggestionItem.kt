package com.belriria.student.feature.dashboard.learning.chatbot

/**
 * An expression of the lesson suggested for the talk; isUsed once a message of the user holds it.
 */
data class ChatbotSuggestionItem(
    val expression: String,
    val translation: String?,
    val isUsed: Boolean
)
