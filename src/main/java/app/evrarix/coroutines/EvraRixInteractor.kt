/*
 * Builds the institutional login view model from seven providers. Each get() resolves every
 * provider in constructor order and returns a new instance. DeviceRegister and Vibrator2 take
 * providers of subtypes too.
 */
package app.evrarix.coroutines

import auth.Authenticator
import auth.DeviceRegister
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import crash.CrashReporter
import javax.inject.Provider
import subscription.PurchaseManager
import time.Ticker
import user.repository.UserRepository
import vibration.Vibrator2

/** Makes the institutional login screen's model; the fragment's store keeps one. */
class EvraRixInteractor(
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val deviceRegister: Provider<out DeviceRegister>,
    private val purchaseManager: Provider<PurchaseManager>,
    private val ticker: Provider<Ticker>,
    private val authenticator: Provider<Authenticator>,
    private val vibrator: Provider<out Vibrator2>,
) : Provider<EvraRixViewModelImpl> {
    /**
     * No caching here: two calls give two view models with whatever the providers return each
     * time.
     */
    override fun get(): EvraRixViewModelImpl = EvraRixViewModelImpl(
        crashReporter.get(), userRepository.get(), deviceRegister.get(), purchaseManager.get(), ticker.get(), authenticator.get(), vibrator.get()
    )
}
