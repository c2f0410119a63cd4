/*
 * Collects the view model's recordEnabled flow, updating the sticky avatar listener only for true
 * values.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

suspend fun avatarStateCoroutine(chatbotFragment: ChatbotFragment) {
    chatbotFragment.viewModel.recordEnabled.collect(FilteringCollector(AvatarStateCollector(chatbotFragment)))
}
