/*
 * Delegate behind BindingViewHolder.model: each assignment is written to the binding's item
 * variable, and pending bindings are then run at once, so the views update synchronously instead
 * of on the next frame.
 */
package ui.recyclerview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import androidx.databinding.ViewDataBinding
import com.belriria.student.BR

class ModelObservableProperty(
    val viewHolder: BindingViewHolder<*>,
    val onChanged: ((ViewDataBinding, Any) -> Unit)?
) : ObservableProperty<Any?>(null) {

    /**
     * Runs on every assignment; onChanged gets only non-null values, before executePendingBindings().
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) = with(viewHolder) {
        // Null is set here too, which clears the layout's item.
        binding.setVariable(BR.item, newValue)
        if (newValue != null) onChanged?.invoke(binding, newValue)
        binding.executePendingBindings()
    }

}
