/*
 * Returns true only for the USER_ROUND phase; null and every other phase give false.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ConversationPhase

class UserInteractionHelpLambda : (ConversationPhase?) -> Boolean {
    override fun invoke(value: ConversationPhase?): Boolean {
        return value == ConversationPhase.USER_ROUND
    }
}
