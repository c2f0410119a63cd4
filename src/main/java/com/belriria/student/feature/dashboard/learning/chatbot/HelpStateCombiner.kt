package com.belriria.student.feature.dashboard.learning.chatbot

class HelpStateCombiner() {
    fun combine(first: ChatbotViewModelImpl.ChatbotEvent, second: ChatbotViewModelImpl.ChatbotEvent): ChatbotViewModelImpl.ChatbotEvent {
        // A bot message right after help was opened resets the event
        if (second == ChatbotViewModelImpl.ChatbotEvent.BOT_SENT_A_MESSAGE && first == ChatbotViewModelImpl.ChatbotEvent.HELP_OPENED) {
            return ChatbotViewModelImpl.ChatbotEvent.NONE
        }
        // Otherwise the newer event wins, e.g. (HELP_OPENED, USER_INPUT_TEXT_CHANGED) yields
        // USER_INPUT_TEXT_CHANGED.
        return second
    }
}
