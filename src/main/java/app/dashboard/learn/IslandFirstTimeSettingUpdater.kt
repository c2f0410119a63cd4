package app.dashboard.learn

import androidx.lifecycle.viewModelScope
import usersettings.ConsentType
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Sets FIRST_TIME_ISLAND_ANALYTICS_SENT to true in user settings.
 */
class IslandFirstTimeSettingUpdater(private val viewModel: LearnViewModelImpl) {
    suspend fun run() {
        viewModel.catchErrors(
            viewModel.userSettingsRepository.update(
                mapOf(ConsentType.FIRST_TIME_ISLAND_ANALYTICS_SENT to true)
            )
        ) {
            onError { IslandFirstTimeErrorHandler(viewModel)(it); false }
        }.collect()
    }

    // Retries the setting update after a failure.
    class IslandFirstTimeErrorHandler(private val viewModel: LearnViewModelImpl) {
        /**
         * Each failure relaunches the whole update in viewModelScope, so it repeats until an
         * attempt succeeds or the scope is cancelled.
         */
        operator fun invoke(cause: Throwable) {
            viewModel.viewModelScope.launch { IslandFirstTimeSettingUpdater(viewModel).run() }
        }
    }
}
