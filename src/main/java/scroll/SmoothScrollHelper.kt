package scroll

import androidx.recyclerview.widget.RecyclerView

object SmoothScrollHelper {
    /**
     * Starts scroller towards the item at index.
     */
    @JvmStatic
    fun smoothScrollTo(list: RecyclerView, scroller: RecyclerView.SmoothScroller, index: Int) {
        scroller.targetPosition = index
        list.layoutManager?.startSmoothScroll(scroller)
    }
}
