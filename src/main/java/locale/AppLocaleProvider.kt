package locale

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Reads and sets the app's own UI language (AndroidX per-app language), which every activity
 * takes over.
 */
class AppLocaleProvider(private val context: Context) {

    /**
     * The language set for the app, else the device's.
     */
    fun getLocale(): Locale =
        AppCompatDelegate.getApplicationLocales()[0] ?: context.resources.configuration.locales[0]

    /**
     * A null tag lets the app follow the device's language again.
     */
    fun setLanguageTag(languageTag: String?) {
        val locales = if (languageTag == null) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(languageTag)
        // Setting the list that is already in force would still recreate the activities.
        if (AppCompatDelegate.getApplicationLocales() != locales) {
            AppCompatDelegate.setApplicationLocales(locales)
        }
    }
}
