/*
 * Looks for the nav bar's back button among the attached chat rows, waits for the translations
 * tooltip to align above it if found, then stops recording.
 */
package app.chatbot

import android.widget.ImageButton
import app.databinding.NavBarBinding
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import ui.recyclerview.BindingViewHolder

suspend fun translationTooltipCoroutine(chatbotFragment: ChatbotFragment) {
    var backIV: ImageButton? = null
    val recyclerView = chatbotFragment.binding.messageRecyclerView
    // Scanning from the highest child index down means the last attached nav bar row wins;
    // detached rows are never checked.
    for (i in (recyclerView.childCount-1) downTo 0) {
        val child = recyclerView.getChildAt(i)
        val viewHolder = recyclerView.getChildViewHolder(child)
        if (viewHolder is BindingViewHolder<*>) {
            val binding = viewHolder.binding
            if (binding is NavBarBinding) {
                backIV = binding.backButton
                break
            }
        }
    }
    // With no nav bar row attached, the tooltip step is skipped, but stopRecording still runs.
    backIV?.let {
        val tooltip = chatbotFragment.aiChatbotTranslationsTooltip
            tooltip.awaitAlignTop(it)
    }
    chatbotFragment.viewModel.stopRecording()
}
