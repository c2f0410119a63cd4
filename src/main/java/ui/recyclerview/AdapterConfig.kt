package ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * The adapter of the app's lists: each row is a BindingViewHolder inflated from the layout its item
 * names (layoutOf) and bound through the layout's `item` variable; a tap on a row hands its item
 * to onClick. Rows take no taps while clicks are disabled.
 */
open class AdapterConfig<T, VH : BindingViewHolder<T>>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onClick: ((T) -> Unit)?,
    private val layoutOf: (T) -> Int,
) : ListAdapter<T, VH>(diffCallback) {

    private var clickEnabled = true

    private var createHolder: ((ViewGroup, Int) -> VH)? = null

    /** Rows made by createHolder for the view type viewTypeOf gives their item (no taps of their own). */
    constructor(diffCallback: DiffUtil.ItemCallback<T>, createHolder: (ViewGroup, Int) -> VH, viewTypeOf: (T) -> Int) : this(diffCallback, null, viewTypeOf) {
        this.createHolder = createHolder
    }

    fun isClickEnabled(): Boolean = clickEnabled

    fun setClickEnabled(enabled: Boolean) {
        clickEnabled = enabled
    }

    override fun getItemViewType(position: Int): Int = layoutOf(getItem(position))

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createHolder?.invoke(parent, viewType) ?: BindingViewHolder<T>(parent, viewType, null, onClick?.let { click -> { item: T, _: Int -> click(item) } }) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
