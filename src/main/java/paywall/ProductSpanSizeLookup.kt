/*
 * Sizes cells in the paywall's product grid by reading the adapter's current list at each
 * position.
 */
package paywall

import androidx.recyclerview.widget.GridLayoutManager
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder

internal class ProductSpanSizeLookup(
    private val adapter: AdapterConfig<PaywallPackage, BindingViewHolder<PaywallPackage>>,
) : GridLayoutManager.SpanSizeLookup() {

    // Highlighted items take the full row of two spans.
    override fun getSpanSize(position: Int): Int {
        val item = adapter.currentList
            .elementAtOrNull(position)
        return if (item?.isHighlighted == true) 2 else 1
    }
}
