/*
 * Lazily creates one FirebaseAnalytics instance for the default Firebase app, using a volatile
 * field and double-checked locking so that concurrent first calls share it.
 */
package analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    @Volatile
    private var instance: FirebaseAnalytics? = null
    private val lock = Any()

    fun getFirebaseAnalytics(): FirebaseAnalytics {
        return instance ?: synchronized(lock) {
            instance ?: FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).also { instance = it }
        }
    }
}
