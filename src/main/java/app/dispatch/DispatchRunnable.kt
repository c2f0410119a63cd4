/*
 * Runs one two-argument action chosen by an integer kind set at construction, with both arguments
 * stored untyped. run() casts first and second to whatever its branch expects, so a mismatched
 * pair throws ClassCastException on the executing thread. Kinds 0 through 9 each have their own
 * branch, and every other value goes to the AppsFlyer call at the end. Most branches just forward
 * the two arguments to a static or instance method. Kind 1 differs: it checks a disable gate first
 * and contains every failure itself.
 */
package app.dispatch

import android.content.Context
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import androidx.fragment.app.K_2
import androidx.media3.exoplayer.audio.AudioSink
import billing.PurchaseManager
import billing.SdkConstants
import com.appsflyer.internal.AFj1zSDK
import crashguard.FacebookLogger
import formats.FormatEvent
import scrolling.PlaybackRate
import scrolling.ScrollHelper

class DispatchRunnable(kind: Int, first: Any?, second: Any?) : Runnable {
    val kind: Int = kind
    val first: Any? = first
    val second: Any? = second

    override fun run() {
        when (kind) {
            0 -> {
                // The list comes first and the request second, the reverse of their order in this
                // constructor.
                ApiRequest.dispatch(first as List<*>, second as ApiRequest)
            }
            1 -> {
                val billingClientVersion = first as SdkConstants.BillingClientVersion
                val context = second as Context
                // When logging for PurchaseManager is disabled, the whole branch is skipped and no
                // tracking starts.
                if (!FacebookLogger.isDisabled(PurchaseManager::class.java)) {
                    // Catching Throwable means both exceptions and errors from reading the package
                    // name or starting tracking go to handleThrowable, so this branch never throws
                    // out of run.
                    try {
                        val packageName = context.packageName
                        PurchaseManager.startTracking(billingClientVersion, packageName)
                    } catch (th: Throwable) {
                        FacebookLogger.handleThrowable(PurchaseManager::class.java, th)
                    }
                }
            }
            2 -> {
                androidx.media3.exoplayer.audio.b_2.a_2.j(
                    first as androidx.media3.exoplayer.audio.b_2.a_2,
                    second as Exception
                )
            }
            3 -> {
                val listener = first as AudioSink.b_2
                val config = second as AudioSink.a_2
                androidx.media3.exoplayer.audio.g_2.j1(
                    (listener as androidx.media3.exoplayer.audio.g_2.a_2).`this$0`
                ).p(config)
            }
            4 -> {
                // Both values are read from the dispatcher at the moment run executes, not when
                // the Runnable was created.
                val dispatcher = first as androidx.media3.exoplayer.drm.b_2.a_2
                val index = dispatcher.a
                val periodId = dispatcher.b
                (second as androidx.media3.exoplayer.drm.b_2).Y(index, periodId)
            }
            5 -> {
                ScrollHelper.update(first as ScrollHelper, second as PlaybackRate)
            }
            6 -> {
                val callback = first as androidx.media3.exoplayer.video.a_2.a_3
                val event = second as FormatEvent
                androidx.media3.exoplayer.video.a_2.D(callback.`this$0`).a(event)
            }
            7 -> {
                // Kinds 7 and 8 have the same shape: each sends its GetCredentialException through
                // the controller's l().a.
                val controller = first as CredentialProviderGetDigitalCredentialController
                val exception = second as GetCredentialException
                controller.l().a(exception)
            }
            8 -> {
                val controller = first as CredentialProviderGetSignInIntentController
                val exception = second as GetCredentialException
                controller.l().a(exception)
            }
            9 -> {
                val controller: K_2 = first as androidx.fragment.app.b_2
                val operation = second as K_2.c_2
                controller.c(operation)
            }
            else -> {
                // Reached by every kind outside 0 to 9, so such a kind still needs an AFj1zSDK and
                // a Context.
                AFj1zSDK.a(first as AFj1zSDK, second as Context)
            }
        }
    }
}
