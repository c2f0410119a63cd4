package event

import android.view.View
import app.chatbot.UserMessageItem
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The feedback badge of the user's message tapped: the correction sheet opens for it.
 */
class LoadingEvent(private val fragment: ChatbotFragment, private val item: UserMessageItem, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onUserMessageClicked(item)
    }
}
