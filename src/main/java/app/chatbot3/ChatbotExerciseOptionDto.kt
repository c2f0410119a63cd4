/*
 * One exercise option that holds only its label text.
 */
package app.chatbot3

data class ChatbotExerciseOptionDto(
    val label: String,
)
