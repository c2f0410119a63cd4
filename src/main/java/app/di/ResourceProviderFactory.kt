/*
 * Builds a ResourceProvider whose strings follow the app's chosen language rather than the
 * device's.
 */
package app.di

import android.content.Context
import android.content.res.Configuration
import dagger.internal.Factory
import dagger.internal.Provider
import locale.AppLocaleProvider
import resources.ResourceProvider

/** Strings for view models, in the language the app is set to. */
class ResourceProviderFactory(
    private val module: AppModule,
    private val context: Provider<Context>,
    private val appLocaleProvider: Provider<AppLocaleProvider>,
) : Factory<ResourceProvider> {
    override fun get(): ResourceProvider {
        val base = context.get()
        // Copies the configuration so the shared context's own configuration is not changed.
        val configuration = Configuration(base.resources.configuration)
        // The locale is read once, at get(); a later change of the app language does not reach
        // this instance.
        configuration.setLocale(appLocaleProvider.get().getLocale())
        // For example, with the app set to German on an English device, strings resolve from the
        // German resources.
        return ResourceProvider(base.createConfigurationContext(configuration))
    }
}
