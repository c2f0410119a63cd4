package ui

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls onScroll with the view's vertical scroll position on each scroll, until owner is destroyed.
 */
fun NestedScrollView.observeScroll(owner: LifecycleOwner, onScroll: (NestedScrollView, Int) -> Unit) {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ -> onScroll(view, scrollY) })
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        }
    })
}
