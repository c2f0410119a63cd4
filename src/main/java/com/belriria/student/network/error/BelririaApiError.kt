/*
 * API error that Gson can fill from JSON, carrying a numeric code and a display message.
 */
package com.belriria.student.network.error

import com.google.gson.annotations.SerializedName
import java.io.IOException

data class BelririaApiError(
    val code: Int,
    @SerializedName("message") private val originalMessage: String
) : IOException(originalMessage) {
    /**
     * Turns each literal backslash-n pair in the server text into a real line break.
     */
    override val message: String
        get() = originalMessage.replace("\\n", "\n")
}
