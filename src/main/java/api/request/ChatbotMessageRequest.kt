/*
 * Gson body sending a message to a named chatbot partner within a session; send defaults to true.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ChatbotMessageRequest(
    @SerializedName("send")
    private val send: Boolean = true,
    @SerializedName("message")
    private val message: String,
    @SerializedName("chatBotPartner")
    private val chatBotPartner: String,
    @SerializedName("session_id")
    private val sessionId: String)
