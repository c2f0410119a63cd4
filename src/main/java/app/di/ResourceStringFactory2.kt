/*
 * Supplies one of two string resources, chosen by platform level. Levels above 26 get the first
 * ID, and 26 or lower get the second; a device on API 26 takes the second.
 */
package app.di

import android.os.Build
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import resources.ResourceProvider

class ResourceStringFactory2(
    private val module: AppModule,
    private val resourceProvider: Provider<ResourceProvider>
) : Factory<String> {
    override fun get(): String {
        val text = this.resourceProvider.get()
            .getString(if (Build.VERSION.SDK_INT > 26) 2132017321 else 2132017322)
        return Preconditions.checkNotNullFromProvides(text)
    }
}
