/*
 * Holds resume state for ChatbotViewModelImpl.sendTypingMessageToMessageList. On resumption it
 * stores the delivered value in value, sets the top bit of resultState and calls the function
 * again with only this continuation. viewModelRef and flow are never written here and start as
 * null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Continuation state of ChatbotViewModelImpl.sendTypingMessageToMessageList.
 */
@DebugMetadata(
    className = "com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl",
    sourceFile = "ChatbotViewModelImpl.kt",
    lineNumbers = [714, 712],
    methodName = "sendTypingMessageToMessageList"
)
class SendTypingMessageContinuation(
    @JvmField val viewModel: ChatbotViewModelImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    @JvmField
    var viewModelRef: ChatbotViewModelImpl? = null

    @JvmField
    var flow: Xd.h0_2<*>? = null

    @JvmField
    var value: Any? = null

    @JvmField
    var resultState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result.value
        // The OR leaves the lower bits as they are, for example 0 becomes Int.MIN_VALUE.
        resultState = resultState or Int.MIN_VALUE
        return viewModel.sendTypingMessageToMessageList(this)
    }
}
