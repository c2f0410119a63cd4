/*
 * Supplies one fixed string resource, read through ResourceProvider, as a String. A null result
 * from getString throws NullPointerException.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import resources.ResourceProvider

class StringResourceFactory(
    private val module: AppModule,
    private val resourceProvider: Provider<ResourceProvider>
) : Factory<String> {
    override fun get(): String {
        val text = this.resourceProvider.get().getString(2132018422)
        return Preconditions.checkNotNullFromProvides(text)
    }
}
