package subscription

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a restore; an account with nothing to restore gets error 625 instead.
 */
data class PlayStoreRestoreResponse(
    @SerializedName("id")
    val userId: Long?,
    @SerializedName("message")
    val message: String?
)
