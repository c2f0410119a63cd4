/*
 * Runs the coroutine that saves AI_CHATBOT_TOOLTIP_SHOWN = true through the view model's consent
 * repository, wrapped by withErrorHandling, and waits on the resulting flow. label drives a
 * two-step state machine: 0 starts the save and 1 resumes after a suspension. There are two nested
 * lambdas: one returns false on every call, and one launches a fresh SaveTutorialShownCoroutine in
 * viewModelScope when invoked with a Throwable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chatbot

import androidx.lifecycle.viewModelScope
import callback.ViewModelCallback
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import usersettings.ConsentType
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine of ChatbotViewModelImpl.saveAiChatbotTutorialShown that stores the tooltip flag.
 */
@DebugMetadata(
    className = "com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl\$saveAiChatbotTutorialShown\$1",
    sourceFile = "ChatbotViewModelImpl.kt",
    lineNumbers = [1258],
    methodName = "invokeSuspend"
)
class SaveTutorialShownCoroutine(
    @JvmField val viewModel: ChatbotViewModelImpl,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Each launch gets a new instance with label 0, so one object is never reused across runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SaveTutorialShownCoroutine(viewModel, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * p1, the scope, is passed to create as its value, but the new instance ignores it; the run
     * starts from a successful Unit result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as SaveTutorialShownCoroutine).invokeSuspend(Result.success(Unit))

    /**
     * label is 0 before the first step and 1 after the save has started; any other value throws
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // Rethrows if the coroutine was started with a failure.
                result.throwOnFailure()
                // withErrorHandling receives the repository's save result together with
                // ViewModelCallback(viewModel, 6).
                val flow = viewModel.withErrorHandling(
                    ChatbotViewModelImpl.getConsentRepository(viewModel).save(
                        mapOf(
                            ConsentType.AI_CHATBOT_TOOLTIP_SHOWN to true
                        )
                    ),
                    ViewModelCallback(viewModel, 6)
                )
                // label moves on before the call, so a later resume lands in branch 1 and does not
                // start the save again.
                label = 1
                if (Xd.i_2.d(flow, this) === suspended) {
                    return suspended
                }
            }

            // On resumption the only action is to rethrow a failure; success falls through to
            // return Unit.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @DebugMetadata(
        className = "com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl\$saveAiChatbotTutorialShown\$1\$1\$1",
        sourceFile = "ChatbotViewModelImpl.kt",
        lineNumbers = [],
        methodName = "invokeSuspend"
    )
    class SaveTutorialShownErrorHandler(
        arity: Int,
        continuation: Continuation<Any?>?
    ) : SuspendLambda(arity, continuation), Function3<Any?, Any?, Any?, Any?> {
        /**
         * p1 and p2 are ignored, the new instance's result is discarded, and false is returned.
         */
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            SaveTutorialShownErrorHandler(3, p3 as Continuation<Any?>?).invokeSuspend(Result.success(Unit))
            return false
        }

        public override fun invokeSuspend(result: Result<Any?>): Any? {
            val suspended = COROUTINE_SUSPENDED
            result.throwOnFailure()
            return false
        }

    }

    @DebugMetadata(
        className = "com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl\$saveAiChatbotTutorialShown\$1\$1\$2",
        sourceFile = "ChatbotViewModelImpl.kt",
        lineNumbers = [],
        methodName = "invokeSuspend"
    )
    class SaveTutorialShownSuccessHandler(
        @JvmField val viewModel: ChatbotViewModelImpl,
        continuation: Continuation<Any?>?
    ) : SuspendLambda(2, continuation), Function2<Throwable, Continuation<Any?>, Any?> {
        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
            SaveTutorialShownSuccessHandler(viewModel, completion as Continuation<Any?>) as Continuation<Unit>

        /**
         * The Throwable is not kept: create builds an instance that holds only the view model.
         */
        override fun invoke(p1: Throwable, p2: Continuation<Any?>): Any? =
            (create(p1, p2) as SaveTutorialShownSuccessHandler).invokeSuspend(Result.success(Unit))

        public override fun invokeSuspend(result: Result<Any?>): Any? {
            val suspended = COROUTINE_SUSPENDED
            result.throwOnFailure()
            // Starts the save coroutine again in the view model's scope.
            viewModel.viewModelScope.launch(
                block = SaveTutorialShownCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit
            )
            return Unit
        }

    }
}
