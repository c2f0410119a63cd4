package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * A bot message's text tapped: its translation is asked for.
 */
class LearnAction(private val kind: Int, private val item: BotTextMessage, private val fragment: ChatbotFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onBotMessageClicked(item.text)
    }
}
