/*
 * Switches the charged-alert consent off by sending a one-entry settings map to the repository
 * through the view model's error handling, then collects the result. A failure shows an error
 * whose retry builds and runs a new updater.
 */
package app.dashboard.learn

import androidx.lifecycle.viewModelScope
import usersettings.ConsentType
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChargeAlertSettingsUpdater(private val viewModel: LearnViewModelImpl) {
    suspend fun run() {
        viewModel.handleErrors(
            viewModel.userSettingsRepository.update(
                mapOf(ConsentType.NEED_TO_SEND_CHARGED_ALERT to false)
            )
        ) {
            onError { ChargeAlertErrorHandler(viewModel)(it) }
            // Each failure is also passed to a fresh recoverer, together with the collector.
            recover { collector, cause -> ChargeAlertRecoverer().recover(collector, cause) }
        }.collect()
    }

    // Offers the setting update again after a failure.
    class ChargeAlertErrorHandler(private val viewModel: LearnViewModelImpl) {
        /**
         * Shows the error; the whole update is relaunched in viewModelScope only from its
         * "try again".
         */
        operator fun invoke(cause: Throwable) {
            viewModel.showError(cause) { viewModel.viewModelScope.launch { ChargeAlertSettingsUpdater(viewModel).run() } }
        }
    }

    class ChargeAlertRecoverer {
        /**
         * Gives false for every cause and never touches the collector.
         */
        fun recover(collector: FlowCollector<*>, cause: Throwable) = false
    }
}
