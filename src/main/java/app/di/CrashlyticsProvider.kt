/*
 * Hands Dagger the FirebaseCrashlytics component that is registered on the default FirebaseApp,
 * and fails immediately when that component is absent.
 */
package app.di

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.internal.Factory

class CrashlyticsProvider(
    private val module: AppModule
) : Factory<FirebaseCrashlytics> {
    override fun get(): FirebaseCrashlytics {
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
        // A null lookup means the component is not registered, and throwing here reports that when
        // injection happens.
        if (crashlytics == null) {
            throw NullPointerException("FirebaseCrashlytics component is not present.")
        }
        return crashlytics
    }
}
