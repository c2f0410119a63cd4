/*
 * Sets the spacing around each cell of a RecyclerView grid. Every row after the first gets
 * itemSpacingPx on top. Cells at the outer edges of the grid get edgeSpacingPx on that side, and
 * an inner gap gets half of itemSpacingPx from each of the two neighbouring cells.
 */
package paywall

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val edgeSpacingPx: Int,
    private val itemSpacingPx: Int
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // If the layout manager or the layout params are not the grid kinds, or the view has no
        // adapter position, the method returns early and outRect is left as it came in.
        val layoutManager = (parent.layoutManager as? GridLayoutManager) ?: return
        val params = (view.layoutParams as? GridLayoutManager.LayoutParams) ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val spanCount = layoutManager.spanCount
        val group = layoutManager.spanSizeLookup
        // For a vertical grid the span group index is the row number, so index 0 is the first row.
        val index = group.getSpanGroupIndex(position, spanCount)

        // No top spacing for the first row
        outRect.top = if (index == 0) 0 else itemSpacingPx

        // A cell that fills every span touches both outer edges, so it gets edge spacing on both
        // sides.
        if (params.spanSize == spanCount) {
            outRect.left = edgeSpacingPx
            outRect.right = edgeSpacingPx
        } else if (params.spanIndex == 0) {
            outRect.left = edgeSpacingPx
            outRect.right = itemSpacingPx / 2
        } else {
            outRect.left = itemSpacingPx / 2
            // The cell ends the row when its last span reaches spanCount. For example, with
            // spanCount 3, spanIndex 2 and spanSize 1, 2 + 1 >= 3, so the right side gets
            // edgeSpacingPx.
            outRect.right = if (params.spanIndex + params.spanSize >= spanCount) edgeSpacingPx else itemSpacingPx / 2
        }

    }

}
