package app.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system's settings page of this app (notifications, permissions). */
fun Activity.openAppSettings() {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
}
