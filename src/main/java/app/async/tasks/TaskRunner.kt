/*
 * Dispatches one deferred operation per kind code, casting target and payload to the types that
 * kind expects and handing them to streak, network, media, app event, credential, fragment or
 * login handlers. Nothing runs until run() is called. Kind 1 computes a network type from the
 * active connection through networkType and stores it on the receiver's DeviceInfo. A target or
 * payload of the wrong type for the chosen kind makes run() throw ClassCastException.
 */
package app.async.tasks

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Pair
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.K_2
import app.analytics.config.DeviceInfo
import app.analytics.config.NetworkTelephonyCallback
import app.analytics.config.SystemInfo
import app.events.AppEvent
import app.events.CrashShield
import app.events.OnDeviceEventProcessor
import app.events.RemoteEventService
import app.media.MediaSourceHolder
import app.streaks.StreakCountDown
import com.appsflyer.internal.AFj1sSDK

// Runs one of several deferred tasks, chosen by [kind], on [target] with [payload].
internal class TaskRunner(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        // Kinds 0 to 11 each expect a fixed pair of target and payload types; any other value,
        // negative ones included, falls to the last branch, which expects a com.facebook.login.o_2
        // target and a Bundle payload.
        when (kind) {
            0 -> StreakCountDown.deliver(target as StreakCountDown, payload)
            1 -> {
                val receiver = target as DeviceInfo.NetworkReceiver
                val context = payload as Context
                val deviceInfo = receiver.deviceInfo
                val networkType = networkType(context)
                // On SDK 31 and above, type 5 is not stored here; a telephony callback is
                // registered on the receiver's executor and then unregistered at once. On that
                // success path this method never calls updateNetworkType itself.
                if (SystemInfo.sdkInt >= 31 && networkType == 5) {
                    // Register and immediately unregister a telephony callback to refine the type.
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = NetworkTelephonyCallback(deviceInfo)
                        telephonyManager.registerTelephonyCallback(DeviceInfo.executorOf(deviceInfo), callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        // If registering or unregistering throws a RuntimeException, the type 5
                        // value is stored.
                        deviceInfo.updateNetworkType(5)
                    }
                } else {
                    // Older SDKs, and every type other than 5, store the computed value unchanged.
                    deviceInfo.updateNetworkType(networkType)
                }
            }
            2 -> {
                val forwarder = target as MediaSourceHolder.EventForwarder
                val pair = payload as Pair<*, *>
                // The pair's first element is passed on as a nullable Int and its second is cast
                // to the k_2.b_2 type.
                MediaSourceHolder.eventListenerOf(forwarder.holder)
                    .onMediaPeriodEvent(pair.first as Int?, pair.second as androidx.media3.exoplayer.source.k_2.b_2)
            }
            3 -> androidx.media3.exoplayer.audio.b_2.a_2.l(target as androidx.media3.exoplayer.audio.b_2.a_2, payload as String)
            4 -> {
                val session = target as androidx.media3.exoplayer.drm.b_2.a_2
                (payload as androidx.media3.exoplayer.drm.b_2).T(session.a, session.b)
            }
            5 -> {
                val applicationId = target as String
                val event = payload as AppEvent
                // Each layer is skipped silently when CrashShield already flags its class as
                // crashing. Throwables are reported to CrashShield under the class whose step
                // failed and do not escape run().
                if (!CrashShield.isObjectCrashing(OnDeviceEventProcessor::class.java)) {
                    try {
                        // sendEvents receives a one-element list holding only this event.
                        val appEvents = listOf(event)
                        if (!CrashShield.isObjectCrashing(RemoteEventService::class.java)) {
                            try {
                                RemoteEventService.sendEvents(RemoteEventService.EventType.CUSTOM_APP_EVENTS, applicationId, appEvents)
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(RemoteEventService::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(OnDeviceEventProcessor::class.java, e)
                    }
                }
            }
            6 -> androidx.media3.exoplayer.video.f_2.a_2.b(target as androidx.media3.exoplayer.video.f_2.a_2, payload as Exception)
            7 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                CredentialProviderCreatePublicKeyCredentialController.j(controller).a(payload as CreateCredentialException)
            }
            8 -> {
                val controller = target as CredentialProviderGetDigitalCredentialController
                // A null payload is replaced by a GetCredentialUnknownException, so the callback
                // always receives an exception.
                val exception = payload as GetCredentialException?
                controller.l().a(exception ?: GetCredentialUnknownException("Unexpected configuration error"))
            }
            9 -> {
                val operation = target as K_2.c_2
                val effect = payload as androidx.fragment.app.b_2.g_2
                // The verbose log is written only when FragmentManager.p0(2) returns true; the
                // operation receives the effect either way.
                if (FragmentManager.p0(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.e(effect)
            }
            10 -> K_2.b(target as K_2, payload as K_2.b_2)
            11 -> AFj1sSDK.b(target as AFj1sSDK, payload as Runnable)
            else -> com.facebook.login.o_2.a(target as com.facebook.login.o_2, payload as Bundle)
        }
    }

    // Classifies the active network into the numeric network type codes used by DeviceInfo.
    private fun networkType(context: Context): Int {
        // Returns 0 when the connectivity service is missing or reading the active network throws
        // SecurityException, and 1 when there is no active network or it is not connected.
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
            ?: return 0
        val activeNetworkInfo = try {
            connectivityManager.activeNetworkInfo
        } catch (e: SecurityException) {
            return 0
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) return 1
        return when (activeNetworkInfo.type) {
            // Types 0, 4 and 5 are split by subtype. For example, type 0 with subtype 13 gives 5,
            // subtype 20 gives 9 only on SDK 29 or later and 0 otherwise, and an unlisted subtype
            // gives 6.
            0, 4, 5 -> when (activeNetworkInfo.subtype) {
                1, 2 -> 3
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                13 -> 5
                18 -> 2
                20 -> if (SystemInfo.sdkInt >= 29) 9 else 0
                else -> 6
            }
            1 -> 2
            // Type 6 gives the same code 5 as subtype 13 above, so on SDK 31 and above both take
            // the telephony callback path in run().
            6 -> 5
            9 -> 7
            else -> 8
        }
    }
}
