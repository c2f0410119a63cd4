/*
 * Starts a traced task: one fresh E_2 is shared between a TracedRunnable wrapping block, executor,
 * tracer and label, and the returned TraceFuture, which also holds the result of b_2.a for that
 * runnable.
 */
package app.tracing

import androidx.lifecycle.E_2
import app.chatbot.ChatbotEffect
import w.b_2

object TraceFutures {
    @JvmStatic
    fun startTraced(
        tracer: Jsr305Settings,
        label: String,
        executor: ChatbotEffect,
        block: () -> Unit,
    ): TraceFuture {
        val trace = E_2<Any>(0)
        return TraceFuture(
            trace,
            b_2.a(
                TracedRunnable(executor, tracer, label, block, trace),
            ),
        )
    }
}
