/*
 * Sorts a Throwable into an ErrorModel kind and shows that kind on a FragmentActivity. toErrorKind
 * tests connection failures first, then the BelririaApiError code, then classroom and
 * authentication errors. showError reads the kind back: ServiceUnavailable goes to
 * ActivityExtensions with no dialog. UnknownApiError and PartialContent get a single-button dialog
 * that can't be cancelled.
 */
package com.belriria.student.network.error

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.belriria.student.R
import dialog.DialogCancelListener
import dialog.DialogClickListener
import dialog.NetworkErrorPositiveClickListener
import dialog.NetworkErrorRetryClickListener
import extensions.ActivityExtensions

/**
 * Anything unmatched, including BelririaServerError, falls through to UnknownError.
 */
fun Throwable.toErrorKind(): ErrorModel.ErrorKind =
    when {
        // Every one of these connection-level failures becomes the one NetworkError kind, with no
        // error object attached.
        this is ConnectException
                || this is SocketTimeoutException
                || this is SocketException
                || this is UnknownHostException
                || this is SSLException -> ErrorModel.ErrorKind.NetworkError
        // Example: code 622 gives ServiceUnavailable, 624 gives UnknownApiError and 206 gives
        // PartialContent. Any other code, such as 500, becomes ApiError.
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

fun FragmentActivity.showError(errorModel: ErrorModel) {
    if (errorModel.kind is ErrorModel.ErrorKind.ServiceUnavailable) {
        ActivityExtensions.showServiceUnavailable(this)
        return
    }

    MaterialAlertDialogBuilder(this).run {
        setTitle(errorModel.title(this@showError))
        setMessage(errorModel.message(this@showError).toString())
        // Only UnknownApiError and PartialContent block the back button and outside taps. Every
        // other kind can be cancelled, which fires the cancel listener below.
        setCancelable(!(errorModel.kind is ErrorModel.ErrorKind.UnknownApiError) && !(errorModel.kind is ErrorModel.ErrorKind.PartialContent))
        setPositiveButton(
            when {
                errorModel.kind is ErrorModel.ErrorKind.UnknownApiError -> R.string.button_reset
                errorModel.kind is ErrorModel.ErrorKind.PartialContent -> R.string.all_ok
                else -> R.string.button_back_to_main_menu
            },
            NetworkErrorPositiveClickListener(this@showError, errorModel)
        )
        // All other kinds also get try-again and cancel buttons. The neutral button gets a null
        // listener here and its real handler after show().
        if (!(errorModel.kind is ErrorModel.ErrorKind.UnknownApiError) && !(errorModel.kind is ErrorModel.ErrorKind.PartialContent)) {
            setNeutralButton(getString(R.string.button_try_again), null)
            setNegativeButton(getString(R.string.cancel), NetworkErrorRetryClickListener(errorModel))
        }
        setOnCancelListener(DialogCancelListener(errorModel, 0))
        create().apply {
            show()
            // getButton only returns the button after show() has run. Setting the listener
            // directly bypasses the builder's handler, so tapping try again does not dismiss the
            // dialog on its own.
            if (!(errorModel.kind is ErrorModel.ErrorKind.UnknownApiError) && !(errorModel.kind is ErrorModel.ErrorKind.PartialContent)) {
                getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(DialogClickListener(errorModel, 0))
            }
        }
    }
}
