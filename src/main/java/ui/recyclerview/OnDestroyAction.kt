package ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Run when the owner of a list's scroll listener is destroyed: takes the listener off the list.
 */
class OnDestroyAction(
    private val kind: Int,
    private val recyclerView: RecyclerView,
    private val listener: RecyclerView.OnScrollListener,
) : () -> Unit {
    override fun invoke() {
        recyclerView.removeOnScrollListener(listener)
    }
}
