package app.di

import kotlinx.coroutines.CoroutineScope
import app.settings.AppSettingsRepository

// Reads the stored auth token, or an empty string when none is stored.
class AssemblyAiAuthTokenCoroutine(
    private val tokenSource: AppSettingsRepository
) : suspend (CoroutineScope) -> String {
    /**
     * The auth token the API requests carry (see AuthHeaderInterceptor).
     */
    override suspend fun invoke(scope: CoroutineScope): String {
        return tokenSource.authToken() ?: ""
    }
}
