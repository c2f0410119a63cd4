/*
 * Callable reference whose invoke casts its bound receiver to ChatbotViewModel and calls
 * restartChat; any other receiver type throws ClassCastException.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel
import kotlin.jvm.internal.FunctionReference

class ChatbotRefreshFunction(
    arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?,
    flags: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override operator fun invoke() {
        (this.receiver as ChatbotViewModel).restartChat()
    }
}
