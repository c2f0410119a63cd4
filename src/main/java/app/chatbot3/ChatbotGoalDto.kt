/*
 * Gson-mapped chatbot goal: a tag, a display name, and whether it has been reached.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class ChatbotGoalDto(
    @SerializedName("tag")
    val tag: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("reached")
    val isReached: Boolean,
)
