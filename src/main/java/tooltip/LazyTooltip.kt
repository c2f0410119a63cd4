package tooltip

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.Balloon

/**
 * A tooltip made the first time it is read from the factory that provider hands, tied to the
 * fragment's view lifecycle.
 */
fun Fragment.lazyTooltip(provider: () -> Any?): Lazy<Balloon> =
    lazy(LazyThreadSafetyMode.NONE) { (provider() as Balloon.Factory).create(requireContext(), viewLifecycleOwner) }

/** A Learn tab tooltip: its text, dismissed by a tap on it or outside. */
open class HomeTooltipFactory(@StringRes private val text: Int) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context)
            .setTextResource(text)
            .setPadding(12)
            .setLifecycleOwner(lifecycle)
            .build()
}
