package results

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Hands fragment the results posted under key by the screens it opens (sheets of the same
 * navigation host, which post to their parent fragment manager).
 */
fun setResultListener(fragment: Fragment, key: String, listener: (Bundle) -> Unit) {
    fragment.parentFragmentManager.setFragmentResultListener(key, fragment) { _, result -> listener(result) }
}
