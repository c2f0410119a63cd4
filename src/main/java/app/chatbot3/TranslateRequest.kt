/*
 * Gson-mapped request body carrying a text and its session_id.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class TranslateRequest(
    @SerializedName("text")
    val text: String,
    @SerializedName("session_id")
    val sessionId: String,
)
