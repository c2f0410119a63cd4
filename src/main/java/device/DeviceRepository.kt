package device

import api.DeviceApi
import api.request.DeviceRegistrationRequest
import app.settings.AppSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Tells the server which push token reaches this device, replacing the one registered before.
 */
class DeviceRepository(
    private val appSettingsRepository: AppSettingsRepository,
    private val deviceApi: DeviceApi,
    private val deviceName: String,
) {
    /**
     * Runs on collection. The new token is stored only after the server took it, so a failed
     * registration is retried with the same old token.
     */
    fun registerDevice(pushToken: String): Flow<Unit> = flow {
        val oldPushToken = appSettingsRepository.getPushTokenFlow().first()
        deviceApi.registerDevice(DeviceRegistrationRequest(pushToken, oldPushToken, deviceName))
        appSettingsRepository.setPushToken(pushToken)
        emit(Unit)
    }
}
