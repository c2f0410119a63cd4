/*
 * Reports first-visit analytics for the island once. It reads a stored consent flag and, while
 * that flag is false, logs the first-time event and the user's login provider. It then starts an
 * updater in the view model's scope without waiting for it.
 */
package app.dashboard.learn

import analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import usersettings.ConsentType

class CheckFirstTimeOnIslandUserSetting(private val viewModel: LearnViewModelImpl) {
    suspend operator fun invoke() {
        // first() takes only the current value. False is the default when nothing is stored, so a
        // new user reaches the events below.
        val listened = viewModel.userSettingsRepository.observeConsent(ConsentType.FIRST_TIME_ISLAND_ANALYTICS_SENT, false).first()
        if (listened) return
        viewModel.analytics.put(AnalyticsEvent.IslandFirstTime)

        // Only social login providers are reported; other providers report no id.
        val loginMethod = when (viewModel.userRepository.getCachedUser().authProvider) {
            AuthenticationProvider.FACEBOOK -> AuthenticationProvider.FACEBOOK.id
            AuthenticationProvider.APPLE -> AuthenticationProvider.APPLE.id
            AuthenticationProvider.GOOGLE -> AuthenticationProvider.GOOGLE.id
            else -> null
        }
        viewModel.analytics.put(AnalyticsEvent.LoginProvider(loginMethod))

        viewModel.viewModelScope.launch {
            IslandFirstTimeSettingUpdater(viewModel).run()
        }
    }
}
