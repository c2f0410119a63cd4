package locale

import data.user.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Keeps the app's UI language in step with the user: an explicit language (setLanguageCode), else
 * the stored user's source language, else the device's; a special AppLocale overrides both.
 * Activities call applyLocale before they build their views.
 */
class AppLocaleController(
    private val scope: CoroutineScope,
    private val userDao: UserDao,
    private val appLocaleProvider: AppLocaleProvider,
    private val systemLanguageCode: String,
) {
    private var appLocale = AppLocale.DEFAULT
    private var languageCode: String? = null

    /**
     * Whether the language has been taken from the stored user already; after the local data is
     * cleared there is no user to take it from.
     */
    private var initialized = false

    fun setAppLocale(appLocale: AppLocale) {
        this.appLocale = appLocale
        scope.launch { applyLocale() }
    }

    fun setLanguageCode(languageCode: String) {
        this.languageCode = languageCode
        scope.launch { applyLocale() }
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun applyLocale() {
        if (!initialized) {
            languageCode = languageCode ?: runBlocking { userDao.observeUser(ACTIVE_USER_ID).first()?.sourceLanguageCode }
            initialized = true
        }
        // With no language of its own the app follows the device (systemLanguageCode's source).
        appLocaleProvider.setLanguageTag(appLocale.languageTag ?: languageCode?.takeIf { it != systemLanguageCode })
    }

    companion object {
        // The row UserRepository keeps the active user in.
        private const val ACTIVE_USER_ID = 100L
    }
}
