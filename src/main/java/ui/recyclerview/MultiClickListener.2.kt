// The rest of MultiClickListener.kt: the chatbot-message and text-cursor branches. They replace the
// `else -> throw` line there when ChatbotFragment and the text input come into the build.
package ui.recyclerview

import app.chatbot.BotTextMessage
import app.chatbot.ChatItem
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.user_input.SelectionAwareEditText
import input.cursor.TextInputControl

private fun MultiClickListener.otherKinds() {
        when (kind) {
            1 -> {
                val target = target as ChatbotFragment
                val argument = argument as ChatItem
                // Throws ClassCastException if the item is not a BotTextMessage.
                target.viewModel.onBotMessageClicked((argument as BotTextMessage).textContent)
            }
            else -> {
                // target and argument must have these types for any kind other than 0 and 1.
                val target = target as TextInputControl
                val argument = argument as SelectionAwareEditText
                target.setCursorPosition(argument.selectionStart)
            }
        }
}
