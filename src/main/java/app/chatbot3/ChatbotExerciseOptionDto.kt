package app.chatbot3

/**
 * Unlike most DTOs in this package, its field carries no name annotation.
 */
internal data class ChatbotExerciseOptionDto(
    val label: String,
)
