/*
 * Describes an exercise by its title and a nullable, mutable list of options.
 */
package app.chatbot

data class ChatbotExercise(
    val title: String,
    val options: ArrayList<ChatbotExerciseOption>?,
)
