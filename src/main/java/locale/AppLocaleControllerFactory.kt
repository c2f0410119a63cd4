/*
 * Dagger factory for AppLocaleController: each get() builds a new controller from the values its
 * four providers hand out at that call.
 */
package locale

import app.di.LanguageCodeFactory
import dagger.internal.Factory
import dagger.internal.Provider
import data.user.UserDao
import kotlinx.coroutines.CoroutineScope

class AppLocaleControllerFactory(
    private val scopeProvider: Provider<CoroutineScope>,
    private val userDaoProvider: Provider<UserDao>,
    private val appLocaleProviderProvider: Provider<AppLocaleProvider>,
    private val systemLanguageCodeProvider: LanguageCodeFactory,
) : Factory<AppLocaleController> {
    /**
     * The system language code is read from LanguageCodeFactory once here and stays fixed for the
     * life of this controller.
     */
    override fun get(): AppLocaleController = AppLocaleController(
        scopeProvider.get(), userDaoProvider.get(), appLocaleProviderProvider.get(), systemLanguageCodeProvider.get()
    )
}
