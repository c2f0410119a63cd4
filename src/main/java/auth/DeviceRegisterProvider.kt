/*
 * Builds a DeviceRegister from the push token provider and the device repository.
 */
package auth

import dagger.internal.Factory
import dagger.internal.Provider
import device.DeviceRepository
import push.PushTokenProvider

class DeviceRegisterProvider(
    private val pushTokenProvider: Provider<PushTokenProvider>,
    private val deviceRepositoryProvider: Provider<DeviceRepository>
) : Factory<DeviceRegister> {
    /**
     * Resolves both providers on each call and returns a new DeviceRegister.
     */
    override fun get(): DeviceRegister = DeviceRegister(pushTokenProvider.get(), deviceRepositoryProvider.get())
}
