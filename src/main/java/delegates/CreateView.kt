package delegates

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty

/**
 * A value made for the fragment's view (a tooltip, a popup...): made on first use from the
 * fragment's context and dropped with the view, so the next view gets a new one.
 */
fun <T : Any> Fragment.createView(create: (Context) -> T): ReadOnlyProperty<Fragment, T> {
    var value: T? = null
    return ReadOnlyProperty { fragment, _ ->
        value ?: create(fragment.requireContext()).also { created ->
            value = created
            fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    value = null
                }
            })
        }
    }
}
