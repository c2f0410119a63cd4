package ui.recyclerview

import android.view.View
import app.chatbot.BotTextMessage
import app.chatbot.ChatItem
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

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
            1 -> {
                val target = target as ChatbotFragment
                val argument = argument as ChatItem
                // Throws ClassCastException if the item is not a BotTextMessage.
                target.viewModel.onBotMessageClicked((argument as BotTextMessage).text)
            }
            // A text cursor: that branch waits in MultiClickListener.2.kt with the text input
            // (SelectionAwareEditText), the only one that builds this listener with another kind.
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

}
