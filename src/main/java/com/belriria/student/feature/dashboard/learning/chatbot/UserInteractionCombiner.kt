/*
 * User interaction is allowed only when both the interaction flag and the help flag are true.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

class UserInteractionCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(interactionEnabled: Boolean, helpEnabled: Boolean): Boolean {
        return interactionEnabled && helpEnabled
    }
}
