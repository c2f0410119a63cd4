package ui.recyclerview

import Bc.a_2
import Fc.k_2
import androidx.databinding.ViewDataBinding

class ModelObservableProperty(
    val viewHolder: BindingViewHolder<*>,
    val onChanged: ((ViewDataBinding, Any) -> Unit)?
) : a_2<Any?>(null) {

    /**
     * Runs on every assignment; onChanged gets only non-null values, before binding.k().
     */
    override fun a(newValue: Any?, property: k_2<*>) = with(viewHolder) {
        binding.B(newValue)
        if (newValue != null) onChanged?.invoke(binding, newValue)
        binding.k()
    }

}
