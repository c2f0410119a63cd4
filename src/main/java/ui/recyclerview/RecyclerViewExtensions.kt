/*
 * RecyclerView helpers that swap item decorations, attach lifecycle-tied scroll listeners and feed
 * a Flow of lists into an adapter. addLastItemListener and bindAppBarLayout both go through
 * addScrollListener. It wraps their callbacks in a CompositeScrollListener and hands that
 * listener, with the list, to an OnDestroyAction run when the owner is destroyed.
 */
package ui.recyclerview

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.overlay.runOnDestroy
import app.overlay.setElevationFromScroll
import app.overlay.setShadowColors
import app.settings.ErrorCatchingFlow
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import util.AnswerFactory

fun RecyclerView.replaceItemDecorations(itemDecoration: RecyclerView.ItemDecoration) {
    // Index 0 is removed until none are left, so every existing decoration is gone before the new
    // one is added.
    while (itemDecorationCount > 0) {
        val count = itemDecorationCount
        if (count <= 0) throw IndexOutOfBoundsException("0 is an invalid index for size $count")
        removeItemDecorationAt(0)
    }
    addItemDecoration(itemDecoration)
}

fun RecyclerView.addLastItemListener(owner: LifecycleOwner, previousListener: AnswerFactory<RecyclerView, Int, Int, Unit>?, onLastItemReached: (RecyclerView) -> Unit) {
    val nonNullListener = AnswerFactory<RecyclerView, Int, Int, Unit> { t, dx, dy ->
        previousListener?.invoke(t, dx, dy)
        // The cast throws unless the layout manager is a LinearLayoutManager or a subclass such as
        // GridLayoutManager.
        val layoutManager = this@addLastItemListener.layoutManager as LinearLayoutManager
        val itemCount = layoutManager.itemCount
        // With 10 items, the check below passes once position 9 is visible. An empty list never
        // passes, and this call returns RecyclerView.NO_POSITION (-1) when no item is visible.
        val lastItemPosition = layoutManager.findLastVisibleItemPosition()
        // True when the list has one item, or when the last visible position is the last item.
        // This is checked on every scroll callback, so it can fire many times.
        if (itemCount == 1 || itemCount > 1 && lastItemPosition == itemCount - 1) {
            onLastItemReached(t)
        }
    }
    addScrollListener(owner, null, nonNullListener)
}

fun RecyclerView.addScrollListener(owner: LifecycleOwner, stateListener: ((RecyclerView, Int) -> Unit)?, scrollListener: AnswerFactory<RecyclerView, Int, Int, Unit>) {
    val compositeListener = CompositeScrollListener(stateListener, scrollListener)
    addOnScrollListener(compositeListener)
    // Each call adds a new listener, so calling twice stacks two callbacks until destroy.
    owner.runOnDestroy(OnDestroyAction(0, this, compositeListener))
}

fun RecyclerView.bindAppBarLayout(owner: LifecycleOwner, appBarLayout: AppBarLayout) {
    appBarLayout.setShadowColors()
    addScrollListener(owner, null) { recyclerView, _, _ ->
        val scrollRange = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        val scrollPosFromTopOfPage = recyclerView.computeVerticalScrollOffset()
        // The elevation is recomputed from the offset on every scroll callback.
        setElevationFromScroll(scrollRange, scrollPosFromTopOfPage, resources, appBarLayout)
    }
}

fun <T> RecyclerView.bindList(lifecycleScope: LifecycleCoroutineScope, items: Flow<List<T>>, adapter: AdapterConfig<T, *>, hasFixedSize: Boolean = false, layoutManager: RecyclerView.LayoutManager? = null) {
    // Every list emitted by the flow is submitted to the adapter while the scope is active.
    ErrorCatchingFlow(items, adapter::submitList, 1).launchIn(lifecycleScope)
    setHasFixedSize(hasFixedSize)
    // Without a given layout manager a vertical LinearLayoutManager is used, which satisfies the
    // cast in addLastItemListener.
    setLayoutManager(layoutManager ?: LinearLayoutManager(context))
    setAdapter(adapter)
}
