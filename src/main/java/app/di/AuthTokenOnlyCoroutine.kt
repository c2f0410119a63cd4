package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import app.settings.AppSettingsRepository

// Reads the stored auth token, or an empty string when none is stored.
class AuthTokenOnlyCoroutine(
    private val tokenSource: AppSettingsRepository
) : suspend (CoroutineScope) -> String {
    /**
     * Suspends until trialInfoFlow emits once, then stops collecting; a null first value also maps
     * to empty.
     */
    override suspend fun invoke(scope: CoroutineScope): String {
        return tokenSource.getTrialInfoFlow().firstOrNull() ?: ""
    }
}
