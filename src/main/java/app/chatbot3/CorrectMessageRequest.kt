/*
 * Gson-mapped request body carrying a message and its session_id.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class CorrectMessageRequest(
    @SerializedName("message")
    val message: String,
    @SerializedName("session_id")
    val sessionId: String,
)
