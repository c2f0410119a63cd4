/*
 * Scroll listener that passes state changes to an optional callback and every scroll delta to a
 * required AnswerFactory callback. The scroll callback always runs, while state changes are
 * dropped when stateListener is null.
 */
package ui.recyclerview

import androidx.recyclerview.widget.RecyclerView
import util.AnswerFactory

class CompositeScrollListener(
    val stateListener: ((RecyclerView, Int) -> Unit)?,
    val scrollListener: AnswerFactory<RecyclerView, Int, Int, Unit>
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        stateListener?.invoke(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollListener(recyclerView, dx, dy)
    }

}
