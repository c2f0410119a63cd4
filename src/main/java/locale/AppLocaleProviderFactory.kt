/*
 * Dagger factory: each get() makes a new AppLocaleProvider around the context provided then.
 */
package locale

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

class AppLocaleProviderFactory(
    private val contextProvider: Provider<Context>
) : Factory<AppLocaleProvider> {
    override fun get(): AppLocaleProvider = AppLocaleProvider(contextProvider.get())
}
