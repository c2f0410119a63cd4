package chatbotui

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The title switcher's text views (the bot's name in the header).
 */
class MessageViewFactory(private val fragment: ChatbotFragment) : ViewSwitcher.ViewFactory {
    override fun makeView(): View = TextView(fragment.requireContext()).apply {
        gravity = Gravity.CENTER
        textSize = 18f
    }
}
