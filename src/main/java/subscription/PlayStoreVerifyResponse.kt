package subscription

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a purchase verification; whether it made the user Pro is in the user
 * the server sends back.
 */
data class PlayStoreVerifyResponse(
    @SerializedName("id")
    val userId: Long?,
    @SerializedName("message")
    val message: String?
)
