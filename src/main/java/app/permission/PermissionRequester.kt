/*
 * Turns a runtime permission check and an Activity Result permission request into one suspending
 * call. request first asks checkPermission. Only on a non-GRANTED answer does it register a
 * one-shot launcher under a random key, launch it and suspend until the callback resumes it with a
 * three-way result.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import permission.PermissionResult

/**
 * Checks and asks for runtime permissions. request shows the system prompt only when the
 * permission is not granted yet, and suspends until the user answers.
 */
class PermissionRequester(private val context: Context) {

    /**
     * Defaults to the microphone permission. Any state other than PERMISSION_GRANTED maps to
     * DENIED and never to DENIED_PERMANENTLY, since no rationale is consulted here.
     */
    fun checkPermission(permission: String = Manifest.permission.RECORD_AUDIO): PermissionResult =
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionResult.GRANTED
        } else {
            PermissionResult.DENIED
        }

    suspend fun request(activity: ComponentActivity, coroutineContext: CoroutineContext, permission: String): PermissionResult =
        withContext(coroutineContext) {
            if (checkPermission(permission) == PermissionResult.GRANTED) return@withContext PermissionResult.GRANTED
            suspendCancellableCoroutine { continuation ->
                var launcher: ActivityResultLauncher<String>? = null
                // A new random key per call keeps overlapping requests from sharing one
                // registration. The launcher sits in a nullable var so the result callback, which
                // needs the launcher, can be created before the launcher is assigned.
                launcher = activity.activityResultRegistry.register(
                    "permission-" + UUID.randomUUID(),
                    ActivityResultContracts.RequestPermission()
                ) { granted ->
                    launcher?.unregister()
                    // Without a rationale to show after a refusal, the system won't ask again.
                    continuation.resume(
                        when {
                            granted -> PermissionResult.GRANTED
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionResult.DENIED
                            else -> PermissionResult.DENIED_PERMANENTLY
                        }
                    )
                }
                // If the caller's coroutine is cancelled before the user answers, the registration
                // is dropped so the registry no longer holds the callback.
                continuation.invokeOnCancellation { launcher.unregister() }
                launcher.launch(permission)
            }
        }
}
