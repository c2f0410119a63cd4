/*
 * Supplies the analytics instance tied to the default Firebase app.
 */
package app.di

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.internal.Factory

/**
 * The default Firebase app's analytics instance.
 */
class FirebaseAnalyticsFactory(
    private val module: AppModule
) : Factory<FirebaseAnalytics> {
    /**
     * FirebaseApp.getInstance throws IllegalStateException if Firebase is not initialized, so this
     * must run after initialization.
     */
    override fun get(): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
}
