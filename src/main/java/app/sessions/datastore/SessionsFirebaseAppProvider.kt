package app.sessions.datastore

import com.google.firebase.FirebaseApp
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provides the [Logger] for the injected Firebase app.
 */
internal class SessionsFirebaseAppProvider(private val firebaseAppProvider: Provider<FirebaseApp>) :
    Factory<Logger> {
    /**
     * The FirebaseApp is fetched from the provider on every get() call and is not cached here.
     */
    override fun get(): Logger = Logger.getInstance(firebaseAppProvider.get())
}
