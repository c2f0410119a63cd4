/*
 * Exercise title plus nullable options; with no SerializedName annotations, JSON keys must match
 * the property names.
 */
package app.chatbot3

data class ChatbotExerciseDto(
    val title: String,
    val options: List<ChatbotExerciseOptionDto>?,
)
