package app.chatbot3

import com.google.gson.annotations.SerializedName

/** The token to poll with until the login is confirmed. */
data class ZeroPasswordInitResponse(
    @SerializedName("login_poll_token")
    val loginPollToken: String
)
