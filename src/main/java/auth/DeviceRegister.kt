package auth

import device.DeviceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import push.PushTokenProvider

/**
 * Registers this device's push token with the logged-in user. Without a token (no push service)
 * there is nothing to register and the flow just completes with Unit.
 */
class DeviceRegister(
    private val pushTokenProvider: PushTokenProvider,
    private val deviceRepository: DeviceRepository,
) {
    fun register(): Flow<Unit> = flow {
        val pushToken = pushTokenProvider.getFcmToken()
        if (pushToken == null) {
            emit(Unit)
        } else {
            emitAll(deviceRepository.registerDevice(pushToken))
        }
    }
}
