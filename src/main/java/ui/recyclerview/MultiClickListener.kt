package ui.recyclerview

import android.view.View

/**
 * One listener class for three cases chosen by kind: 0 is a list row, 1 a chatbot message, and any
 * other value a text cursor.
 */
class MultiClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as BindingViewHolder<*>

                @Suppress("UNCHECKED_CAST")
                val argument = argument as (Any, Int) -> Unit

                // Does nothing while isClickEnabled() is false or no model is bound yet.
                if ((target.bindingAdapter as AdapterConfig<*, *>).isClickEnabled()) target.model?.let { argument(it, target.bindingAdapterPosition) }
            }
            // A chatbot message or a text cursor: those branches wait in MultiClickListener.2.kt
            // with ChatbotFragment and the text input, the only ones that build this listener
            // with another kind.
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

}
