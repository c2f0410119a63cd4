/*
 * Wraps the context from the provider in a NotificationManagerCompat, through which notifications
 * are posted and their state is checked.
 */
package app.di

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * The system notification manager (compat) for the app's context.
 */
class CoroutineScopeProviderAlt(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<NotificationManagerCompat> {
    /**
     * A new wrapper is made per call, bound to whatever context the provider returns at that
     * moment.
     */
    override fun get(): NotificationManagerCompat = NotificationManagerCompat.from(contextProvider.get())
}
