/*
 * Gson body pairing a message text with its session id.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class AiChatbotMessageRequest(
    @SerializedName("message")
    private val message: String,
    @SerializedName("session_id")
    private val sessionId: String)
