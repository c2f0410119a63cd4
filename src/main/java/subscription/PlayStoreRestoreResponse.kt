package subscription

import app.chatbot3.AuthResultResponse
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a restore; an account with nothing to restore gets error 625 instead.
 */
data class PlayStoreRestoreResponse(
    @SerializedName("user")
    val user: AuthResultResponse?,
    @SerializedName("message")
    val message: String?
)
