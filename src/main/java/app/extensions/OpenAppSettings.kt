/*
 * Starts SettingsActivity with an explicit intent that uses the calling activity as its context.
 */
package app.extensions

import android.app.Activity
import android.content.Intent
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity

/** The app's settings (SettingsActivity). */
fun Activity.openAppSettings() {
    startActivity(Intent(this, SettingsActivity::class.java))
}
