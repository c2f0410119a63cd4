/*
 * Sets a scroll listener that forwards to a lambda, and clears it through runOnDestroy on the
 * lifecycle owner.
 */
package app.overlay

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner

fun NestedScrollView.observeScrollChange(
    lifecycleOwner: LifecycleOwner,
    onScrollChange: (NestedScrollView, Int, Int, Int, Int) -> Unit,
) {
    setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    )

    // The cast picks the NestedScrollView listener overload for null.
    lifecycleOwner.runOnDestroy { setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) }
}
