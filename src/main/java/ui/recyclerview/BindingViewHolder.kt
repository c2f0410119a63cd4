/*
 * View holder that keeps a data binding and pushes each bound item into it through the model
 * property, whose delegate sets the layout variable and flushes bindings. The secondary
 * constructor inflates the layout into the parent's context without attaching it. An optional
 * click callback gets the current model and the adapter position.
 */
package ui.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class BindingViewHolder<T>(
    val binding: ViewDataBinding,
    onChanged: ((ViewDataBinding, Any) -> Unit)? = null,
    onClick: ((T, Int) -> Unit)? = null,
) : BaseBindingViewHolder<T>(binding.root) {

    constructor(
        group: ViewGroup,
        @LayoutRes layoutId: Int,
        onChanged: ((ViewDataBinding, Any) -> Unit)? = null,
        onClick: ((T, Int) -> Unit)? = null,
    ) : this(
        DataBindingUtil.inflate(
            LayoutInflater.from(group.context),
            layoutId,
            group,
            false,
            null
        ),
        onChanged,
        onClick
    )

    var model: Any? by ModelObservableProperty(this, onChanged)
        private set

    init {
        with(binding) {
            setLifecycleOwner(null)
            onClick?.let { root.setOnClickListener(MultiClickListener(0, this@BindingViewHolder, onClick)) }
        }
    }

    override fun bind(item: T) {
        // Every assignment runs the delegate's afterChange, even when the item equals the previous
        // one.
        model = item
    }

}
