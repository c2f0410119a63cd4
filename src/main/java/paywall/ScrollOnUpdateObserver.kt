package paywall

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder

internal class ScrollOnUpdateObserver(
    private val adapter: AdapterConfig<PaywallReview, BindingViewHolder<PaywallReview>>,
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.AdapterDataObserver() {

    // Acts only once the adapter holds more than one item.
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (adapter.itemCount <= 1) return
        adapter.unregisterAdapterDataObserver(this)
        // Posted rather than run inline, so it executes only after this data-change notification
        // has returned.
        // The carousel starts at its second review, so a neighbour shows at either edge.
        recyclerView.post { layoutManager.scrollToPosition(1) }
    }
}
