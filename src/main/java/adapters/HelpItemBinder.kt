package adapters

import android.view.ViewGroup
import app.chatbot.HelpLabelBinder
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem
import ui.recyclerview.BindingViewHolder

/**
 * Makes the help drawer's rows: a suggested phrase (view type 0, its label bound by
 * HelpLabelBinder) or a loading placeholder (1).
 */
class HelpItemBinder(
    private val fragment: ChatbotFragment,
    private val kind: Int
) : (ViewGroup, Int) -> BindingViewHolder<HelpListItem> {

    override fun invoke(parent: ViewGroup, viewType: Int): BindingViewHolder<HelpListItem> = when (viewType) {
        0 -> BindingViewHolder(parent, 2131558587, { binding, item -> HelpLabelBinder(fragment, 0).invoke(binding, item) })
        1 -> BindingViewHolder(parent, 2131558586)
        else -> throw IllegalArgumentException("Wrong itemView type")
    }
}
