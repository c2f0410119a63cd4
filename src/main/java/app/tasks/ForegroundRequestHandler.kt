/*
 * Adapts two untyped operands to three callback interfaces, and each method reads first and second
 * as different types. An instance only works through the interface whose operand types it was
 * built with; any other call throws ClassCastException.
 */
package app.tasks

import D4.p_2
import app.callback.CallbackRunnable
import app.practice.coroutines.CoroutineTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import E2.F_2

class ForegroundRequestHandler(@JvmField val first: Any?, @JvmField val second: Any?) : F4.a_2.a_3<Any?>, H0.h_2<Any?>, w.b_2.c_2<Any?> {
	override fun accept(listener: Any?) {
		val target = first as androidx.media3.exoplayer.source.l_2.a_2
		val event = second as T0.n_2
		(listener as androidx.media3.exoplayer.source.l_2).h0(target.a, target.b, event)
	}

	override fun f(completer: w.b_2.a_2<Any?>): Any? {
		val executor = first as Executor
		val work = second as F_2
		// Shared flag between the cancellation listener and the task run on the executor
		val cancelled = AtomicBoolean(false)
		// The listener is registered before the work is submitted, so a cancellation that arrives
		// at any point can set the flag the executor task checks.
		completer.a(CallbackRunnable(cancelled, 11), u2.i_2.INSTANCE)
		executor.execute(CoroutineTask(cancelled, completer, work, 2))
		return "setForegroundAsync"
	}

	override fun h(): Any? {
		p_2.e(first as p_2, second as Iterable<*>)
		return null
	}
}
