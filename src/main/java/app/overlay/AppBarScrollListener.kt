/*
 * Forwards each scroll event to an optional delegate, then sets the app bar's elevation from the
 * current scroll offset and the view's maximum scroll range.
 */
package app.overlay

import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout

class AppBarScrollListener(
    private val delegate: ((NestedScrollView, Int, Int, Int, Int) -> Unit)?,
    private val scrollView: NestedScrollView,
    private val appBarLayout: AppBarLayout,
) : (NestedScrollView, Int, Int, Int, Int) -> Unit {
    override fun invoke(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        delegate?.invoke(view, scrollX, scrollY, oldScrollX, oldScrollY)
        // The maximum scroll is content height minus viewport height, e.g. 1800 − 1200 = 600.
        val maxScroll = view.getChildAt(0).measuredHeight - view.measuredHeight
        setElevationFromScroll(maxScroll, scrollY, scrollView.resources, appBarLayout)
    }
}
