package app.chatbot

/**
 * A text with its translation, as the translation panel shows it; isStandard tells whether the
 * translation came from somewhere other than the translation service's fresh answer.
 */
data class ChatbotLoadingState(
    val text: String,
    val utterance: String,
    val isStandard: Boolean,
)
