/*
 * Drives help button and drag icon visibility from every playbackEnabled value, true or false.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

suspend fun helpButtonVisibilityCoroutine(chatbotFragment: ChatbotFragment) {
    chatbotFragment.viewModel.playbackEnabled.collect(HelpButtonVisibilityCollector(chatbotFragment))
}
