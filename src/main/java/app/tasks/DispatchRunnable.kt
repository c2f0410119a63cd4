/*
 * Holds an integer kind and two untyped operands, and on run performs one small action chosen by
 * kind. The actions include delivering a result to a callback, failing a credential request with a
 * wrapped error, completing a future from a Callable, and finishing a scheduled job. Kinds 0
 * through 14 each have a branch, and every other value runs the messaging branch. The operands are
 * cast inside each branch, so the kind and argument types must agree or run throws
 * ClassCastException.
 */
package app.tasks

import D5.j_2
import E0.F_2
import I5.z_2
import L0.g_2
import L0.h0_2
import android.app.job.JobParameters
import android.media.metrics.TrackChangeEvent
import android.util.Pair
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.media3.exoplayer.video.VideoSink
import com.appsflyer.internal.AFj1sSDK
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Callable

/** Runs one of several small tasks, selected by [kind], on [first] and [second]. */
class DispatchRunnable : Runnable {
	@JvmField
	val kind: Int
	@JvmField
	val first: Any?
	@JvmField
	val second: Any?

	constructor(kind: Int, first: Any?, second: Any?) {
		this.kind = kind
		this.first = first
		this.second = second
	}

	/**
	 * Fixing kind at 8 makes run hand videoSize to the listener.
	 */
	constructor(videoSink: androidx.media3.exoplayer.video.c_2.d_2, listener: VideoSink.a_2, videoSize: F_2) {
		kind = 8
		first = listener
		second = videoSize
	}

	override fun run() {
		when (kind) {
			5 -> {
				Q6.k_2.i(first as Q6.k_2, second as Q6.e_2)
			}

			13 -> {
				val callback = first as X.q_2<Any?, Any>
				val error: Throwable = second as Exception
				// The exception's message, which may be null, becomes the message of the
				// credential error passed to the callback.
				callback.a(ClearCredentialUnknownException(error.message))
			}

			11 -> {
				val controller = first as CredentialProviderCreatePublicKeyCredentialController
				val error = second as Throwable
				CredentialProviderCreatePublicKeyCredentialController.j(controller).a(CreatePublicKeyCredentialDomException(
					Y.a_2(2),
					error.message
				))
			}

			9 -> {
				androidx.media3.exoplayer.video.f_2.a_2.d(first as androidx.media3.exoplayer.video.f_2.a_2, second as g_2)
			}

			8 -> {
				val sink: VideoSink.a_2 = first as VideoSink.a_2
				sink.a(second as F_2)
			}

			2 -> {
				val rsp = second as Q5.h_2
				val cb = first as z_2
				cb.g(rsp)
			}

			3 -> {
				val pair = second as Pair<*, *>
				val listener = first as h0_2.a_2
				h0_2.c(listener.`this$0`).K(pair.first as Int, pair.second as androidx.media3.exoplayer.source.k_2.b_2)
			}

			6 -> {
				val str2 = second as String
				val str = first as String
				S3.f_2.a_2.b(str, str2, *floatArrayOf())
			}

			7 -> {
				val consumer: H0.h_2<Any?> = first as H0.h_2<Any?>
				consumer.accept(second)
			}

			4 -> {
				M0.q_2.k(first as M0.q_2, second as TrackChangeEvent)
			}

			10 -> {
				val beginSignInController = first as CredentialProviderBeginSignInController
				val result = second as X.z_2
				beginSignInController.k().onResult(result)
			}

			1 -> {
				val callable = first as Callable<*>
				val future = (second as j_2.a).`this$0`
				// The Callable runs on the thread calling run. A result goes to n and an Exception
				// to o, while Errors propagate uncaught.
				try {
					future.n(callable.call())
				} catch (e: Exception) {
					future.o(e)
				}
			}

			0 -> {
				val base: JobInfoSchedulerService = (first as JobInfoSchedulerService)
				// Passing false tells the job scheduler the job is done and needs no reschedule.
				base.jobFinished((second as JobParameters), false)
			}

			12 -> {
				val runnable = second as Runnable
				(first as androidx.lifecycle.h_2).c(runnable)
			}

			14 -> {
				val params = second as Runnable
				val sdk = first as AFj1sSDK
				AFj1sSDK.f(sdk, params)
			}

			else -> {
				val messaging: FirebaseMessaging = (first as FirebaseMessaging)
				// Any kind outside 0 to 14 reaches this branch.
				FirebaseMessaging.g(messaging, second as TaskCompletionSource<*>)
			}
		}
	}
}
