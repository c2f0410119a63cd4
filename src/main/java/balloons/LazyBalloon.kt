package balloons

import androidx.fragment.app.Fragment
import com.skydoves.balloon.Balloon

/**
 * A tooltip made by factory the first time it is read, tied to the fragment's view lifecycle (it
 * is dismissed when the view goes).
 */
fun lazyBalloon(fragment: Fragment, factory: Balloon.Factory): Lazy<Balloon> =
    lazy(LazyThreadSafetyMode.NONE) { factory.create(fragment.requireContext(), fragment.viewLifecycleOwner) }
