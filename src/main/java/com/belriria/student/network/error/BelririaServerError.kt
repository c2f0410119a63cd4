package com.belriria.student.network.error

import u6.c_2
import java.io.IOException

/**
 * originalMessage may be null, so the exception message can be null too.
 */
data class BelririaServerError(
    val code: Int,
    @c_2("message") private val originalMessage: String?
) : IOException(originalMessage)
