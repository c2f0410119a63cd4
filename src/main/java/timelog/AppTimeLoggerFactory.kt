/*
 * Dagger factory that builds a new AppTimeLogger on each get() from whatever its three providers
 * return.
 */
package timelog

import api.UserApi
import app.settings.AppSettingsRepository
import dagger.internal.Factory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

class AppTimeLoggerFactory(
    private val appSettingsRepositoryProvider: Provider<out AppSettingsRepository>,
    private val userApiProvider: Provider<UserApi>,
    private val scopeProvider: Provider<CoroutineScope>,
) : Factory<AppTimeLogger> {
    /**
     * All three providers are read anew on every call, in constructor order.
     */
    override fun get(): AppTimeLogger =
        AppTimeLogger(appSettingsRepositoryProvider.get(), userApiProvider.get(), scopeProvider.get())
}
