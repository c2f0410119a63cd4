package timelog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.UserApi
import api.request.SyncTimerRequest
import app.settings.AppSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observes the app process: each time the app goes to the background, a logged-in user's learning
 * timer is synced with the server. Failures are dropped; the next background sync tries again.
 */
class AppTimeLogger(
    private val appSettingsRepository: AppSettingsRepository,
    private val userApi: UserApi,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        scope.launch {
            if (appSettingsRepository.authToken().isEmpty()) return@launch
            runCatching { userApi.syncTimer(SyncTimerRequest()) }
        }
    }
}
