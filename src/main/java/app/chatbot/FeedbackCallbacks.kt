package app.chatbot

import android.view.View
import app.databinding.UserMessageBinding
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The start of a user message's feedback badge animation: the badge becomes visible.
 */
class FeedbackCallbacks(
    private val binding: UserMessageBinding,
    private val fragment: ChatbotFragment,
    private val item: UserMessageItem
) : () -> Unit {
    override fun invoke() {
        binding.messageFeedbackIndicator.visibility = View.VISIBLE
    }
}
