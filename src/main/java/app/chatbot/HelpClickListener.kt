package app.chatbot

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem

/**
 * A suggested phrase tapped in the help drawer is sent as the user's reply (by the chat screen the
 * row belongs to).
 */
class HelpClickListener(
    private val kind: Int,
    private val binding: ViewDataBinding,
    private val item: HelpListItem.Help
) : View.OnClickListener {
    override fun onClick(view: View) {
        FragmentManager.findFragment<ChatbotFragment>(binding.root).viewModel.showReply(item.message)
    }
}
