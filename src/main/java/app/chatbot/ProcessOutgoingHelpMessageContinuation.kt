/*
 * Holds resume state for ChatbotViewModelImpl.processOutgoingHelpMessage. On resumption it stores
 * the delivered value, sets the sign bit of resultState and calls that function again with null,
 * the view model and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Continuation state of ChatbotViewModelImpl.processOutgoingHelpMessage.
 */
@DebugMetadata(
    className = "com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl",
    sourceFile = "ChatbotViewModelImpl.kt",
    lineNumbers = [1076],
    methodName = "processOutgoingHelpMessage"
)
class ProcessOutgoingHelpMessageContinuation(
    @JvmField val viewModel: ChatbotViewModelImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * viewModelRef is never written in this class; it is a public slot for the suspending function
     * to fill.
     */
    @JvmField
    var viewModelRef: ChatbotViewModelImpl? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var resultState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR with Int.MIN_VALUE sets only the top bit and keeps any lower state bits, for example
        // 1 becomes 0x80000001.
        resultState = resultState or Int.MIN_VALUE
        return ChatbotViewModelImpl.processOutgoingHelpMessage(null, viewModel, this)
    }
}
