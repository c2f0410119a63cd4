package subscription

import app.chatbot3.AuthResultResponse
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a purchase verification; whether it made the user Pro is in the user
 * the server sends back.
 */
data class PlayStoreVerifyResponse(
    @SerializedName("user")
    val user: AuthResultResponse?,
    @SerializedName("message")
    val message: String?
)
