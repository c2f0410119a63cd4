/*
 * Server error with a numeric code and a message that may be null, which Gson can fill from JSON.
 */
package com.belriria.student.network.error

import com.google.gson.annotations.SerializedName
import java.io.IOException

data class BelririaServerError(
    val code: Int,
    @SerializedName("message") private val originalMessage: String?
) : IOException(originalMessage)
