package com.belriria.student.network.error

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
