/*
 * Click listener that picks its action by kind and casts target and argument to match it, so a
 * mismatched pair throws ClassCastException on click. Kind 0 serves BindingViewHolder rows, kind 1
 * handles chatbot message taps, and any other kind moves a text control's cursor.
 */
package ui.recyclerview

import android.view.View
import app.chatbot.BotTextMessage
import app.chatbot.ChatItem
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.user_input.SelectionAwareEditText
import input.cursor.TextInputControl

class MultiClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as BindingViewHolder<*>

                @Suppress("UNCHECKED_CAST")
                val argument = argument as (Any, Int) -> Unit

                // Nothing happens when the adapter disables clicks or no model is bound yet. The
                // position is read at click time, so it reflects any moves since binding.
                if ((target.bindingAdapter as AdapterConfig<*, *>).isClickEnabled()) target.model?.let { argument(it, target.bindingAdapterPosition) }
            }
            1 -> {
                val target = target as ChatbotFragment
                val argument = argument as ChatItem
                // Only BotTextMessage items work here; other ChatItem types fail the cast.
                target.viewModel.onBotMessageClicked((argument as BotTextMessage).text)
            }
            else -> {
                val target = target as TextInputControl
                val argument = argument as SelectionAwareEditText
                // Moves the control's cursor to the edit text's current selection start.
                target.setCursorPosition(argument.selectionStart)
            }
        }
    }

}
