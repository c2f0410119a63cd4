/*
 * With kind 0 it binds a help row, rendering a Help item's message with icon spans and a click
 * listener. With any other kind it is the per-link callback that applyIconSpans calls, attaching a
 * UrlSpanAction click listener to the given URLSpan. Both ChatbotListBinder and the kind 0 path
 * create kind 1 instances for that callback.
 */
package app.chatbot

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem
import app.databinding.ItemChatbotHelpTextBinding as HelpMessageBinding
import ui.text.setLinkClickListener
import link.UrlSpanAction
import spans.applyIconSpans

/**
 * Binds help items (kind 0) or makes URL spans clickable (any other kind).
 */
class HelpLabelBinder(
    @JvmField val fragment: ChatbotFragment,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        0 -> {
            val includedBinding = p0 as HelpMessageBinding
            val item = p1 as HelpListItem
            // Items other than Help leave the binding untouched; for a Help item, a null message
            // text throws NullPointerException at the !!.
            if (item is HelpListItem.Help) {
                val messageView = includedBinding.helpLabel
                messageView.applyIconSpans(
                    item.message.text!!,
                    fragment.requireContext(),
                    { b, s -> HelpLabelBinder(fragment, 1).invoke(b, s) }
                )
                includedBinding.helpLabel.setOnClickListener(HelpClickListener(0, includedBinding, item))
            }
            Unit
        }

        else -> {
            val spannable = p0 as SpannableStringBuilder
            val span = p1 as URLSpan
            // The null argument goes to setLinkClickListener as it is, and the UrlSpanAction holds
            // the fragment and the span.
            setLinkClickListener(
                spannable,
                span,
                null,
                UrlSpanAction(2, fragment, span)
            )
            Unit
        }
    }

}
