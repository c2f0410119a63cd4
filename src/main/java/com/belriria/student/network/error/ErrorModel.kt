package com.belriria.student.network.error

import android.content.Context
import com.belriria.student.R

/**
 * One failure as the error dialog shows it. onConfirm backs the positive button, clickAction the
 * "try again" button, onDismiss the cancel button and cancelAction a cancelled dialog.
 */
class ErrorModel(
    val throwable: Throwable,
    val onConfirm: (() -> Unit)? = null,
    val onDismiss: (() -> Unit)? = null,
    val clickAction: (() -> Unit)? = null,
    val cancelAction: (() -> Unit)? = null,
    val handler: ((Throwable) -> Unit)? = null,
    val retryHandler: ((Throwable) -> Unit)? = null,
) {
    val kind: ErrorKind
        get() = throwable.toErrorKind()

    fun title(context: Context): String = context.getString(R.string.error_unknown)

    /**
     * The server's own text where there is one, else what to check or do.
     */
    fun message(context: Context): CharSequence = when (val kind = kind) {
        is ErrorKind.PartialContent -> kind.error.message
        is ErrorKind.ServiceUnavailable -> kind.error.message
        is ErrorKind.UnknownApiError -> kind.error.message
        is ErrorKind.ApiError -> kind.error.message
        is ErrorKind.ClassroomError -> kind.error.message ?: fallback(context)
        is ErrorKind.AuthError -> kind.error.message ?: fallback(context)
        else -> fallback(context)
    }

    private fun fallback(context: Context): String = context.getString(
        if (kind is ErrorKind.NetworkError) R.string.no_internet_browser else R.string.unknown_error
    )

    sealed class ErrorKind {
        object NetworkError : ErrorKind()
        data class PartialContent(val error: BelririaApiError) : ErrorKind()
        data class ServiceUnavailable(val error: BelririaApiError) : ErrorKind()
        data class UnknownApiError(val error: BelririaApiError) : ErrorKind()
        data class ApiError(val error: BelririaApiError) : ErrorKind()
        data class ClassroomError(val error: ClassroomApiError) : ErrorKind()
        data class AuthError(val error: AuthenticationError) : ErrorKind()
        object UnknownError : ErrorKind()
    }
}
