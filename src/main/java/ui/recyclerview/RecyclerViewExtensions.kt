package ui.recyclerview

import Xd.g_2
import Xd.o
import androidx.lifecycle.s_2
import androidx.lifecycle.w_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.DalsaLixClickListener
import app.overlay.runOnDestroy
import app.overlay.setElevationFromScroll
import app.overlay.setShadowColors
import app.settings.ErrorCatchingFlow
import com.google.android.material.appbar.AppBarLayout
import yc.AnswerFactory

fun RecyclerView.replaceItemDecorations(itemDecoration: RecyclerView.ItemDecoration) {
    // The loop only ends when itemDecorationCount reaches 0, so each pass must lower it.
    while (itemDecorationCount > 0) {
        val count = itemDecorationCount
        if (count <= 0) throw IndexOutOfBoundsException("0 is an invalid index for size $count")
        p0(z[0])
    }
    j(itemDecoration)
}

fun RecyclerView.addLastItemListener(owner: w_2, previousListener: AnswerFactory<RecyclerView, Int, Int, Unit>?, onLastItemReached: (RecyclerView) -> Unit) {
    val nonNullListener = AnswerFactory<RecyclerView, Int, Int, Unit> { t, dx, dy ->
        previousListener?.invoke(t, dx, dy)
        // Throws ClassCastException unless the layout manager is a LinearLayoutManager.
        val layoutManager = this@addLastItemListener.layoutManager as LinearLayoutManager
        val firstItemPosition = layoutManager.U()
        val lastItemPosition = layoutManager.n1()
        // True when the first position is 1, or when it is above 1 and the last is one less (first
        // 5, last 4). This is checked on every scroll callback, so it can fire many times.
        if (firstItemPosition == 1 || firstItemPosition > 1 && lastItemPosition == firstItemPosition - 1) {
            onLastItemReached(t)
        }
    }
    addScrollListener(owner, null, nonNullListener)
}

fun RecyclerView.addScrollListener(owner: w_2, stateListener: DalsaLixClickListener?, scrollListener: AnswerFactory<RecyclerView, Int, Int, Unit>) {
    val compositeListener = CompositeScrollListener(stateListener, scrollListener)
    m(compositeListener)
    // Cleanup for this listener is registered to run when owner is destroyed.
    owner.runOnDestroy(OnDestroyAction(0, this, compositeListener))
}

fun RecyclerView.bindAppBarLayout(owner: w_2, appBarLayout: AppBarLayout) {
    appBarLayout.setShadowColors()
    addScrollListener(owner, null) { recyclerView, _, _ ->
        val scrollRange = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        val scrollPosFromTopOfPage = recyclerView.computeVerticalScrollOffset()
        setElevationFromScroll(scrollRange, scrollPosFromTopOfPage, resources, appBarLayout)
    }
}

fun <T> RecyclerView.bindList(lifecycleScope: s_2, items: g_2<List<T>>, adapter: AdapterConfig<T, *>, hasFixedSize: Boolean = false, layoutManager: RecyclerView.LayoutManager? = null) {
    // Every list emitted by the flow is submitted to the adapter while the scope is active.
    ErrorCatchingFlow(items, adapter::submitList, 1).o(lifecycleScope)
    setHasFixedSize(hasFixedSize)
    // With no layout manager given, this defaults to a vertical LinearLayoutManager.
    setLayoutManager(layoutManager ?: LinearLayoutManager(context))
    setAdapter(adapter)
}
