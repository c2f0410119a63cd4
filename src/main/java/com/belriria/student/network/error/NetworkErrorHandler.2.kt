// The rest of NetworkErrorHandler.kt: the error dialog, whose listeners name screens not yet in the build; it moves back as they come in.
package com.belriria.student.network.error

import W4.b_2
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.belriria.student.R
import dialog.DialogCancelListener
import dialog.DialogClickListener
import dialog.NetworkErrorPositiveClickListener
import dialog.NetworkErrorRetryClickListener
import extensions.ActivityExtensions

fun FragmentActivity.showError(errorModel: ErrorModel) {
    // ServiceUnavailable gets its own screen and never reaches the dialog below.
    if (errorModel.kind is ErrorModel.ErrorKind.ServiceUnavailable) {
        ActivityExtensions.showServiceUnavailable(this)
        return
    }

    b_2(this).run {
        q(errorModel.title(this@showError))
        g(errorModel.message(this@showError).toString())
        // The same check, neither UnknownApiError nor PartialContent, also gates the extra buttons
        // and the neutral listener below; keep all three in step.
        d(!(errorModel.kind is ErrorModel.ErrorKind.UnknownApiError) && !(errorModel.kind is ErrorModel.ErrorKind.PartialContent))
        l(
            when {
                errorModel.kind is ErrorModel.ErrorKind.UnknownApiError -> R.string.button_reset
                errorModel.kind is ErrorModel.ErrorKind.PartialContent -> R.string.all_ok
                else -> R.string.button_back_to_main_menu
            },
            NetworkErrorPositiveClickListener(this@showError, errorModel)
        )
        if (!(errorModel.kind is ErrorModel.ErrorKind.UnknownApiError) && !(errorModel.kind is ErrorModel.ErrorKind.PartialContent)) {
            p(getString(R.string.button_try_again))
            i(getString(R.string.cancel), NetworkErrorRetryClickListener(errorModel))
        }
        j(DialogCancelListener(errorModel))
        a().apply {
            show()
            // getButton returns null until the dialog is shown, so the neutral listener is
            // attached only after show().
            if (!(errorModel.kind is ErrorModel.ErrorKind.UnknownApiError) && !(errorModel.kind is ErrorModel.ErrorKind.PartialContent)) {
                getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(DialogClickListener(errorModel))
            }
        }
    }
}
