/*
 * Creates a new FacebookAnalytics from the provided context on every get() call. The AppModule
 * field is held but never used.
 */
package app.di

import app.analytics.config.FacebookAnalytics
import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

class ContextFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<FacebookAnalytics> {
    override fun get(): FacebookAnalytics {
        val context = contextProvider.get()
        return FacebookAnalytics(context)
    }
}
