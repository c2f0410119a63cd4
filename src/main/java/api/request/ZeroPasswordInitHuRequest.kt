package api.request

import com.google.gson.annotations.SerializedName

/** The same start of a zero-password login, for the Hungarian-only endpoint. */
data class ZeroPasswordInitHuRequest(
    @SerializedName("email")
    val email: String
)
