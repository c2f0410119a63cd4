package billing.familyinfo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Listens for a result posted under the key to the fragment's parent fragment manager.
 */
object FragmentResultHelper {
    fun setFragmentResultListener(fragment: Fragment, requestKey: String, listener: (Bundle) -> Unit) {
        fragment.setFragmentResultListener(requestKey) { _, bundle -> listener(bundle) }
    }
}
