package chatbotpanels

import android.view.View
import app.databinding.FragmentChatBotBinding

/**
 * The help button opens the help drawer, or closes it when it is open.
 */
class HelpButtonClickListener(private val binding: FragmentChatBotBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val drawer = binding.helpContainer
        if (drawer.progress < 1f) drawer.transitionToEnd() else drawer.transitionToStart()
    }
}
