/*
 * Reads the locale from the context's resource configuration each time get() runs.
 */
package app.di

import android.content.Context
import androidx.core.os.ConfigurationCompat
import dagger.internal.Factory
import dagger.internal.Provider
import java.util.Locale

/**
 * The application's current locale (its configuration's first), for formatting prices.
 */
class LocaleProvider(
    private val module: AppModule,
    private val applicationProvider: Provider<Context>
) : Factory<Locale> {
    /**
     * Index 0 is the top preferred locale. On an empty list this gives null, and the JVM default
     * locale is returned instead.
     */
    override fun get(): Locale =
        ConfigurationCompat.getLocales(applicationProvider.get().resources.configuration)[0] ?: Locale.getDefault()
}
