package locale

import android.os.LocaleList
import java.util.Locale

object LocaleHelper {
    /**
     * The user's first (preferred) locale.
     */
    fun firstLocale(locales: LocaleList): Locale = locales[0]
}

/**
 * The locale's language as the app's language codes write it: the primary subtag of its BCP 47
 * tag (so Indonesian is "id", not the legacy "in").
 */
fun Locale.toLanguageResCode(): String = toLanguageTag().substringBefore('-')
