package com.belriria.student.feature.dashboard.learning.chatbot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.Continuation

/**
 * The bot of the lesson on the screen: its name in the title and its avatar over the chat; the
 * translation panel shows while the view model says so. completion is the caller's slot for a
 * continuation and is not used.
 */
internal class ChatUiCollector(
    private val fragment: ChatbotFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From the view's start on: its title switcher has its text views by then.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.chatbot.filterNotNull().collect { chatbot ->
                fragment.binding.titleSwitcher.setText(chatbot.name)
                fragment.loadAvatar(chatbot.partnerImageUri, fragment.binding.chatbotAvatarLayout)
            }
        }
    }
}
