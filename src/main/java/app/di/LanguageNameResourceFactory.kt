/*
 * Resolves a string resource chosen by the current language code and gives it to Dagger as a plain
 * String.
 */
package app.di

import resources.ResourceProvider
import com.belriria.student.model.core.LanguageRes
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class LanguageNameResourceFactory(
    private val module: AppModule,
    private val resourceProvider: Provider<ResourceProvider>,
    private val currentLanguageCodeProvider: LocaleStringFactory
) : Factory<String> {
  override fun get(): String {
    val resources = resourceProvider.get()
    val currentLanguageCode = currentLanguageCodeProvider.get()
    // String resource picked by the current language code
    val languageName = resources.getString(
        when (currentLanguageCode) {
          // The codes for DE, ES, FR and HU each select their own resource id, and any other code,
          // including an unrecognised one, falls to the else id.
          LanguageRes.DE.code -> 2132018342
          LanguageRes.ES.code -> 2132018344
          LanguageRes.FR.code -> 2132018345
          LanguageRes.HU.code -> 2132018346
          else -> 2132018343
        })
    // Throws if the resource lookup yields null.
    return Preconditions.checkNotNullFromProvides(languageName)
  }
}
