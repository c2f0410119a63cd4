/*
 * Lets a fragment receive bundles posted under INFO_REQUEST_KEY, passing each bundle to the
 * listener and ignoring the key.
 */
package app.info

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import com.belriria.student.architecture.base.BaseFragment

fun BaseFragment.registerInfoResultListener(listener: (Bundle) -> Unit) {
    setFragmentResultListener("INFO_REQUEST_KEY") { s, bundleOf ->
        listener(bundleOf)
    }
}
