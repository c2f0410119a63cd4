/*
 * Turns a CorruptionException from the settings DataStore into a logged warning and empty
 * preferences. The store is then reset to defaults instead of failing every read.
 */
package app.sessions.datastore

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.google.android.gms.common.util.ProcessUtils

/**
 * This object handles CorruptionException. Called when CorruptionException is thrown while
 * reading datastore.
 */
object SettingsCorruptionHandler : Function1<CorruptionException, Preferences> {
    override fun invoke(ex: CorruptionException): Preferences {
        val sdkInt = Build.VERSION.SDK_INT
        // The process name is looked up by API level: the platform call above 33,
        // Application.getProcessName from 28 to 33, and ProcessUtils on older releases. A null
        // result falls through to ProcessUtils and then to an empty string.
        val processName: String =
            if (sdkInt > 33) {
                Process.myProcessName()
            } else if (sdkInt >= 28) {
                Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
            } else {
                ProcessUtils.getMyProcessName() ?: ""
            }
        Log.w(
            "FirebaseSessions",
            "CorruptionException in settings DataStore in $processName.",
            ex
        )
        return emptyPreferences()
    }
}
