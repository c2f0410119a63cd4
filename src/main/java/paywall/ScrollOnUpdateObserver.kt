package paywall

import app.callback.DispatchRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder

internal class ScrollOnUpdateObserver(
    private val adapter: AdapterConfig<ReviewItem, BindingViewHolder<ReviewItem>>,
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.AdapterDataObserver() {

    // Acts only once the adapter holds more than one item.
    override fun d(positionStart: Int, itemCount: Int) {
        if (adapter.itemCount <= 1) return
        adapter.x(this)
        // Posted rather than run inline, so it executes only after this data-change notification
        // has returned.
        recyclerView.post(DispatchRunnable(layoutManager, 13))
    }
}
