package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space of spaceDp between a list's items, along its orientation (0 horizontal, 1 vertical); none
 * before the first.
 */
class LinearSpaceDecoration(private val orientation: Int, private val spaceDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        val space = (spaceDp * view.resources.displayMetrics.density).toInt()
        if (orientation == 0) outRect.left = space else outRect.top = space
    }
}
