package login

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Called when the third-party login sheet is closed without a login (its dismiss result).
 */
fun Fragment.setLoginSkippedResultListener(listener: () -> Unit) {
    setFragmentResultListener("THIRD_PARTY_DISMISS_REQUEST_KEY") { _, _ -> listener() }
}
