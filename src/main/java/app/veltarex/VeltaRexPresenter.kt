/*
 * Supplies VeltaRexViewModel instances to the store that keeps one, pulling each of its six
 * dependencies from a provider only when get is called.
 */
package app.veltarex

import analytics2.SettingsStore
import auth.Authenticator
import auth.DeviceRegister
import crash.CrashReporter
import eventbus.EventBus
import javax.inject.Provider
import user.repository.UserRepository

/** Makes the institutional user's login model; VeltaRexActivity's store keeps one. */
class VeltaRexPresenter(
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val authenticator: Provider<Authenticator>,
    private val deviceRegister: Provider<out DeviceRegister>,
    private val settingsStore: Provider<SettingsStore>,
    private val eventBus: Provider<EventBus>,
) : Provider<VeltaRexViewModel> {
    /**
     * Each call resolves all six providers and builds a new view model; the settings store is
     * passed before the authenticator, which is not the order the constructor lists them in.
     */
    override fun get(): VeltaRexViewModel = VeltaRexViewModel(
        crashReporter.get(), userRepository.get(), settingsStore.get(), authenticator.get(), deviceRegister.get(), eventBus.get()
    )
}
