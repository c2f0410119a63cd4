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

    // Offers the setting update again after a failure.
    class IslandFirstTimeErrorHandler(private val viewModel: LearnViewModelImpl) {
        /**
         * Shows the error; the whole update is relaunched in viewModelScope only from its
         * "try again".
         */
        operator fun invoke(cause: Throwable) {
            viewModel.showError(cause) { viewModel.viewModelScope.launch { IslandFirstTimeSettingUpdater(viewModel).run() } }
        }
    }
}
