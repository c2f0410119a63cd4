package com.belriria.student.network.error

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Anything unmatched, including BelririaServerError, falls through to UnknownError.
 */
fun Throwable.toErrorKind(): ErrorModel.ErrorKind =
    when {
        // Connection, timeout, socket, DNS and TLS failures all count as NetworkError.
        this is ConnectException
                || this is SocketTimeoutException
                || this is SocketException
                || this is UnknownHostException
                || this is SSLException -> ErrorModel.ErrorKind.NetworkError
        // Only 206, 622 and 624 get their own kinds; any other code, e.g. 400, becomes a plain
        // ApiError.
        this is BelririaApiError -> when (code) {
            206 -> ErrorModel.ErrorKind.PartialContent(this)
            622 -> ErrorModel.ErrorKind.ServiceUnavailable(this)
            624 -> ErrorModel.ErrorKind.UnknownApiError(this)
            else -> ErrorModel.ErrorKind.ApiError(this)
        }
        this is ClassroomApiError -> ErrorModel.ErrorKind.ClassroomError(this)
        this is AuthenticationError -> ErrorModel.ErrorKind.AuthError(this)
        else -> ErrorModel.ErrorKind.UnknownError
}
