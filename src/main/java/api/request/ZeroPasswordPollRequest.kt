package api.request

import com.google.gson.annotations.SerializedName

/** Asks whether the zero-password login started under this poll token has been confirmed. */
data class ZeroPasswordPollRequest(
    @SerializedName("login_poll_token")
    val loginPollToken: String?
)
