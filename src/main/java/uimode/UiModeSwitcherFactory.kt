/*
 * Dagger factory giving a new UiModeSwitcher on each get(), over the provided settings repository.
 */
package uimode

import app.settings.AppSettingsRepository
import dagger.internal.Factory
import javax.inject.Provider

class UiModeSwitcherFactory(
    private val appSettingsRepositoryProvider: Provider<out AppSettingsRepository>
) : Factory<UiModeSwitcher> {
    override fun get(): UiModeSwitcher = UiModeSwitcher(appSettingsRepositoryProvider.get())
}
