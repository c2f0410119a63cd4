/*
 * Dagger factory that builds a new DeviceRepository on each get() from the settings repository,
 * the device API and the device name, each drawn from its provider at that moment.
 */
package app.device

import api.DeviceApi
import app.settings.AppSettingsRepository
import dagger.internal.Factory
import device.DeviceRepository
import javax.inject.Provider

class DeviceRepositoryFactory(
    private val appSettingsRepository: Provider<AppSettingsRepository>,
    private val deviceApi: Provider<DeviceApi>,
    private val deviceName: Provider<String>
) : Factory<DeviceRepository> {
    override fun get(): DeviceRepository =
        DeviceRepository(appSettingsRepository.get(), deviceApi.get(), deviceName.get())
}
