package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Hands the view model's effects to the screen (subscribeToActions) while the view exists.
 * completion is the caller's slot for a continuation and is not used.
 */
internal class ChatEventsCollector(
    private val fragment: ChatbotFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.subscribeToActions()
    }
}
