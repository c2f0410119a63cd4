/*
 * Turns the current Locale into a language resource code string through toLanguageResCode.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import java.util.Locale
import javax.inject.Provider
import locale.toLanguageResCode

class LocaleStringFactory(
  private val module: AppModule,
  localeProvider: LocaleProvider
) : Factory<String> {
  /**
   * This assignment compiles only if LocaleProvider is a Provider<Locale>, and the locale is read
   * again on each get.
   */
  private val localeProvider: Provider<Locale> = localeProvider

  override fun `get`(): String {
    val locale = localeProvider.get()
    val localeCode = locale.toLanguageResCode()
    return Preconditions.checkNotNullFromProvides(localeCode)
  }
}
