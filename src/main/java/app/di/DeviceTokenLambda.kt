package app.di

import app.settings.AppSettingsRepository
import kotlinx.coroutines.flow.firstOrNull

/**
 * Reads one value per call; later emissions of the token flow are ignored.
 */
class DeviceTokenLambda(
    private val source: AppSettingsRepository) {

    // Falls back to an empty token when none is stored.
    suspend operator fun invoke(): String =
        source.getPushTokenFlow().firstOrNull() ?: ""
}
