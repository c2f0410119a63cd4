package app.di

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * The app's package name, sent as app_name with every API call.
 */
class PackageNameProvider(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<String> {
    override fun get(): String = contextProvider.get().packageName
}
