/*
 * Defers one of four fixed actions, chosen by an integer kind, until run is called, holding its
 * three untyped operands in public fields. Each branch casts the operands itself, so the kind must
 * match the argument types or run throws ClassCastException.
 */
package app.scheduling

import D5.i_2
import D5.j_2
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.media3.exoplayer.audio.b_2

/** Runs one of several small tasks, selected by [kind], on the three arguments. */
class ViewRunnable : Runnable {
	@JvmField
	val kind: Int
	@JvmField
	val first: Any?
	@JvmField
	val second: Any?
	@JvmField
	val third: Any?

	constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
		this.kind = kind
		this.first = first
		this.second = second
		this.third = third
	}

	override fun run() {
		when (kind) {
			0 -> {
				i_2.d(first as i_2, second as Runnable, third as j_2.a)
			}
			1 -> {
				b_2.a_2.h(first as b_2.a_2, second as androidx.media3.common.a_2, third as L0.h_2)
			}
			2 -> {
				(first as WebView).loadUrl("javascript:" + (second as String?) + "(" + (third as ArrayList<*>).joinToString(",") + ")")
			}
			else -> {
				// Every kind above 2 lands here.
				val container = first as ViewGroup
				val view = second as View?
				val effect = third as androidx.fragment.app.b_2.a_2
				container.endViewTransition(view)
				effect.h().a().e(effect)
			}
		}
	}
}
