package api.request

import com.google.gson.annotations.SerializedName

/**
 * Logs in by e-mail, with the poll token of a confirmed zero-password login.
 */
data class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("login_poll_token")
    val loginPollToken: String?,
    @SerializedName("device_name")
    val deviceName: String
)
