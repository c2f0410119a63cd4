package com.belriria.student.network.error

import u6.c_2
import java.io.IOException

data class BelririaApiError(
    val code: Int,
    @c_2("message") private val originalMessage: String
) : IOException(originalMessage) {
    /**
     * Turns literal backslash-n pairs in the server text into real line breaks.
     */
    override val message: String
        get() = originalMessage.replace("\\n", "\n")
}
