/*
 * Picks the app's language code from the device-wide configuration returned by
 * Resources.getSystem(), not from the app's own Resources. That code is kept only if some
 * LanguageRes entry uses it.
 */
package app.di

import android.content.res.Resources
import android.os.Build
import com.belriria.student.model.core.LanguageRes
import dagger.internal.Factory
import dagger.internal.Preconditions
import locale.LocaleHelper
import locale.toLanguageResCode

class LanguageCodeFactory(private val module: AppModule) : Factory<String> {
    override fun get(): String {
        // From API 24 the configuration holds a LocaleList, handed to LocaleHelper.firstLocale;
        // older levels expose only the single locale field.
        val locale = if (Build.VERSION.SDK_INT >= 24) {
            LocaleHelper.firstLocale(Resources.getSystem().configuration.locales)
        } else Resources.getSystem().configuration.locale

        // Falls back to English when the system language is not a supported one
        val supportedLanguage = locale.toLanguageResCode().takeIf { code ->
            LanguageRes.entries.map { it.code }.contains(code)
        } ?: LanguageRes.EN.code
        // Because of the fallback, a code that matches no entry's code still yields
        // LanguageRes.EN.code.
        return Preconditions.checkNotNullFromProvides(supportedLanguage)
    }
}
