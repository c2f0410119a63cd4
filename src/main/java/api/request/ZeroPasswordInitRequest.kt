package api.request

import com.google.gson.annotations.SerializedName

/** Starts a zero-password login: the server sends a confirmation link to the address. */
data class ZeroPasswordInitRequest(
    @SerializedName("email")
    val email: String
)
