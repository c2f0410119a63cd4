package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ConversationPhase

/**
 * Lambda for inputContainerVisible: (ConversationPhase?, Chatbot?) -> Boolean.
 * Input container is hidden only while an [AiChatbot] is in the TUTORIAL phase.
 */
class InputContainerVisibleLambda : (ConversationPhase?, Chatbot?) -> Boolean {
    /**
     * A null phase counts as not TUTORIAL, and a null chatbot is not an AiChatbot, so either null
     * keeps the input visible.
     */
    override fun invoke(state: ConversationPhase?, chatbot: Chatbot?): Boolean =
        state != ConversationPhase.TUTORIAL || chatbot !is AiChatbot
}
