/*
 * A Dagger factory that makes a PriceFormatter for the locale its provider gives.
 */
package app.format

import dagger.internal.Factory
import dagger.internal.Provider
import java.util.Locale

class PriceFormatterFactory(
    private val localeProvider: Provider<Locale>
) : Factory<PriceFormatter> {
    override fun get(): PriceFormatter = PriceFormatter(localeProvider.get())
}
