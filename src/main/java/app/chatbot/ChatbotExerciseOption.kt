/*
 * One exercise option, holding only its label text.
 */
package app.chatbot

data class ChatbotExerciseOption(
    val label: String,
)
