/*
 * Serves two callbacks from one class holding a target and an argument: built with a collector and
 * player it forwards flushed events to a listener, and built with an executor and block it starts
 * the block on that executor. Calling the override that does not match the constructor fails at
 * its casts.
 */
package app.callbacks2

import app.async.Task
import app.async.tasks.CancelAction
import app.listeners.ListenerRegistry
import app.player.EventFlags
import app.player.Player
import app.tasks.runnable.CancelRunnable
import app.tracing.NoopTracer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Shared callback object; the constructor used decides which callback is served.
class ExecutorTask : ListenerRegistry.FlushCallback, Task.Callback {

    val target: Any
    val argument: Any

    constructor(collector: PlayerEventCollector, player: Player) {
        target = collector
        argument = player
    }

    constructor(executor: Executor, block: () -> Any?) {
        target = executor
        argument = block
    }

    override fun onFlushed(listener: Any, flags: EventFlags) {
        PlayerEventCollector.forwardEvents(
            target as PlayerEventCollector,
            argument as Player,
            listener as PlayerEventListener,
            flags
        )
    }

    /**
     * Runs the block on the executor instead of the caller's thread and returns Unit right away;
     * the completer is handed to the runnable with the block.
     */
    override fun start(ctx: Task.Completer): Any? {
        val executor = target as Executor
        @Suppress("UNCHECKED_CAST")
        val block = argument as () -> Any?
        val cancelled = AtomicBoolean(false)

        // The same AtomicBoolean goes to this listener and to the runnable, so a flag set by one
        // is seen by the other.
        ctx.addListener(CancelAction(cancelled, 11), NoopTracer)

        executor.execute(CancelRunnable(cancelled, ctx, block))
        return Unit
    }
}
