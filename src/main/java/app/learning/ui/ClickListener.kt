/*
 * Handles clicks for two screens, chosen by `kind`. Kind 0 is wired by AdapterLambda kind 0 with
 * the row binding as target. Every other kind treats the target as a chat item and forwards it to
 * the chatbot view model.
 */
package app.learning.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.chatbot.ChatItem
import app.chatbot.UserMessageItem
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import app.databinding.ItemConversationSpeedBinding

/**
 * Click listener shared by several screens; [kind] selects the screen-specific behaviour.
 */
class ClickListener(
    private val fragment: Fragment,
    private val target: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val speedFragment = fragment as ConversationSpeedFragment
                val binding = target as ItemConversationSpeedBinding
                val viewModel = speedFragment.viewModel
                // The item is read when the click happens, not when the listener is built, so it
                // reflects whatever is bound at that moment; if nothing is bound, `!!` throws.
                val item = binding.item
                viewModel.onSpeedItemClicked(item!!)
            }
            else -> {
                val chatbotFragment = fragment as ChatbotFragment
                val chatItem = target as ChatItem
                // A ChatItem of any other subtype fails this cast with ClassCastException.
                chatbotFragment.viewModel.onUserMessageClicked(chatItem as UserMessageItem)
            }
        }
    }
}
