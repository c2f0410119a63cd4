/*
 * Hides one of eleven fixed calls behind a plain Runnable. The constructor stores a kind code and
 * two untyped values; run picks a branch by kind, casts both values to the types that branch needs
 * and makes the call. Nothing is checked at construction, so a target or argument of the wrong
 * type only fails with ClassCastException once run executes. Codes 0 to 9 each have their own
 * branch, and every other code, negatives included, reaches the final else.
 */
package app.callback

import android.media.metrics.NetworkEvent
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import app.credential.CredentialCallback
import app.credential.CredentialResponse
import app.credentialerror.CredentialError
import app.scheduling.TaskExecutor
import app.host.ViewModelHost
import app.callbacks2.NetworkEventHandler
import app.analytics.config.AnalyticsEvent
import app.analytics.config.ReminderConfig
import app.analytics.config.ReminderScheduler
import com.appsflyer.internal.AFj1sSDK
import kotlin.jvm.internal.Ref
import org.json.JSONException

/** Runs one of several callbacks, chosen by [kind], with [target] and [argument]. */
class DelegatingRunnable(
    @field:JvmField val kind: Int,
    @field:JvmField val target: Any,
    @field:JvmField val argument: Any,
) : Runnable {
    override fun run() {
        // Each branch casts target and argument itself, so the pair stored for a kind must match
        // that branch's types exactly.
        when (kind) {
            0 -> {
                val callback = target as com.facebook.f_2.a_2
                val context = argument as com.facebook.i_2
                (callback as com.facebook.f_2.b_2).a()
            }

            1 -> ReminderScheduler.schedule(target as ReminderConfig, argument as AnalyticsEvent)
            2 -> TaskExecutor.executeTask(target as TaskExecutor, argument as Runnable)
            3 -> (target as ViewModelHost).setValue(argument as String, false)
            4 -> NetworkEventHandler.reportNetworkEvent(target as NetworkEventHandler, argument as NetworkEvent)
            5 -> androidx.media3.exoplayer.video.f_2.a_2.i(
                target as androidx.media3.exoplayer.video.f_2.a_2,
                argument as String,
            )
            6 -> {
                val controller = target as CredentialProviderBeginSignInController
                @Suppress("UNCHECKED_CAST")
                val response = argument as Ref.ObjectRef<Any>
                @Suppress("UNCHECKED_CAST")
                (controller.k() as CredentialCallback<Any>).onError(response.element)
            }

            7 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val exception = argument as JSONException
                // A null from the controller lookup ends the branch with
                // UninitializedPropertyAccessException before onError runs, so no callback is
                // reached.
                val callback =
                    CredentialProviderCreatePublicKeyCredentialController.j(controller)
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property callback has not been initialized"
                        )
                val errorMsg = exception.message
                // A null or empty JSON message falls back to the text Unknown error, while a
                // message such as bad token is passed through unchanged; both cases wrap the text
                // with CredentialError(0).
                callback.onError(
                    if (errorMsg != null && errorMsg.length > 0)
                        CreatePublicKeyCredentialDomException(
                            CredentialError(0),
                            errorMsg,
                        )
                    else
                        CreatePublicKeyCredentialDomException(
                            CredentialError(0),
                            "Unknown error",
                        )
                )
            }

            8 -> {
                // The callback's type argument is unchecked here; only the argument's cast to
                // CredentialResponse is checked at run time.
                @Suppress("UNCHECKED_CAST")
                (target as CredentialCallback<Any>).onResult(argument as CredentialResponse)
            }

            9 -> androidx.window.layout.s_2.b_2.a(
                target as androidx.window.layout.s_2.b_2,
                argument as androidx.window.layout.z_2,
            )

            else -> AFj1sSDK.c(target as AFj1sSDK, argument as Runnable)
        }
    }
}
