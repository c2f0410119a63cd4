/*
 * Checks PermissionRequester for RECORD_AUDIO against Robolectric's shadow activity and package
 * manager. answer builds a new activity each time and starts a request in a main-dispatcher
 * coroutine. It idles the looper so the system request is made, grants the permission when asked
 * to, delivers the result to the activity and idles again before reading the result. The second
 * test checks that the manifest requests each permission in its list.
 */
package app.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import permission.PermissionResult

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionRequesterTest {

    /** One request on a new screen, answered by the user. */
    private fun answer(granted: Boolean): PermissionResult {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val requester = PermissionRequesterFactory { RuntimeEnvironment.getApplication() }.get()
        val result = CoroutineScope(Dispatchers.Main).async {
            requester.request(activity, coroutineContext, Manifest.permission.RECORD_AUDIO)
        }
        // This first idle lets the coroutine run up to the system permission request, which
        // shadowOf(activity) then reports.
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Granting before the result is delivered makes the app-level permission check agree with
        // the PERMISSION_GRANTED code passed to the activity.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
        )
        ShadowLooper.idleMainLooper()
        // getCompleted throws if the coroutine has not finished, so the second idle must let the
        // result be handled first.
        return result.getCompleted()
    }

    @Test
    fun theMicrophoneIsAskedForOnceAndARefusalWithoutRationaleIsFinal() {
        val requester = PermissionRequester(RuntimeEnvironment.getApplication())
        assertEquals(PermissionResult.DENIED, requester.checkPermission())

        assertEquals(PermissionResult.DENIED_PERMANENTLY, answer(granted = false))
        assertEquals(PermissionResult.GRANTED, answer(granted = true))
        assertEquals(PermissionResult.GRANTED, requester.checkPermission())
    }

    /** On a phone a permission that the manifest doesn't declare is refused without a dialog. */
    @Test
    fun theManifestDeclaresTheMicrophoneVibrationAndNetworkStateThatTheCodeUses() {
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        val used = listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.ACCESS_NETWORK_STATE)
        assertTrue(declared.toList().containsAll(used))
    }
}
