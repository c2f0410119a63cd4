/*
 * Suspends until the app-settings flow emits, then returns that first value.
 */
package app.di

import app.settings.AppSettingsRepository
import kotlinx.coroutines.flow.first

class MaskedSaltLambda(
    private val source: AppSettingsRepository
) {
    suspend operator fun invoke() = source.getAppSettingsFlow().first()
}
