/*
 * Each time the observed user has charged-alert info, this starts the charged-alert updater, logs
 * that the alert was shown and updates an app setting.
 */
package app.dashboard.learn

import M1.A_2
import analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class CheckUserHasChargedAlert(private val viewModel: LearnViewModelImpl) {
    suspend operator fun invoke() {
        // invoke stays suspended while observeUser emits. collectLatest cancels an unfinished
        // block when a newer match arrives, but the updater launched in viewModelScope outlives
        // it.
        viewModel.observeUser()
            .filter { user ->
                user?.subscriptionState?.payment?.chargedAlertInfo != null
            }
            .collectLatest {
                viewModel.viewModelScope.launch {
                    ChargedAlertUpdater(viewModel)()
                }
                viewModel.analytics.put(AnalyticsEvent.ChargedAlertShown)
                viewModel.appSettingsRepository.updateSettings(A_2(3))
            }
    }
}
