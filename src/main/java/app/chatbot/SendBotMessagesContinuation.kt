/*
 * Holds resume state for ChatbotViewModelImpl.sendBotMessagesToMessageList. On each resume it
 * records the delivered value, sets the top bit of resultState and calls that function again with
 * null for both leading arguments and itself as the continuation. The list, iterator, current
 * message and counter fields are public mutable slots left for that function to use; this class
 * writes only result and resultState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Continuation state of ChatbotViewModelImpl.sendBotMessagesToMessageList.
 */
@DebugMetadata(
    className = "com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl",
    sourceFile = "ChatbotViewModelImpl.kt",
    lineNumbers = [694, 696, 701],
    methodName = "sendBotMessagesToMessageList"
)
class SendBotMessagesContinuation(
    @JvmField val viewModel: ChatbotViewModelImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    /**
     * All slots start empty: the references are null and messageIndex and messageCount are 0.
     */
    @JvmField
    var viewModelRef: ChatbotViewModelImpl? = null

    @JvmField
    var botMessages: List<Any?>? = null

    @JvmField
    var remainingMessages: List<Any?>? = null

    @JvmField
    var iterator: Iterator<Any?>? = null

    @JvmField
    var currentMessage: BotMessage? = null

    @JvmField
    var messageIndex: Int = 0

    @JvmField
    var messageCount: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var resultState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        resultState = resultState or Int.MIN_VALUE
        return viewModel.sendBotMessagesToMessageList(null, null, this)
    }
}
