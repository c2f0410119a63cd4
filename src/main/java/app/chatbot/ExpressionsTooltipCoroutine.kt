/*
 * Suspends until the expressions tooltip aligns with the accordion header's bottom, and only then
 * scrolls the chat to the bottom.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

suspend fun expressionsTooltipCoroutine(chatbotFragment: ChatbotFragment) {
    val tooltip = chatbotFragment.aiChatbotExpressionsPanelTooltip
    tooltip.awaitAlignBottom(chatbotFragment.binding.accordionHeader)
    chatbotFragment.viewModel.scrollToBottom()
}
