/*
 * Drives the streak intro screen. On creation it records in user settings that the intro was
 * shown, and it tracks whether the streak widget intro still needs showing. On the primary button
 * it vibrates and picks the next action, which it sends through the actions channel to the
 * fragment's collector. The sales mode set by the fragment is held in a state flow and read at
 * click time.
 */
package app.streak.intro

import events.ActionChannels
import events.EventChannel
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import crash.CrashReporter
import app.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

class StreakIntroViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), StreakIntroViewContract {

    private val _salesMode: MutableStateFlow<SalesMode?> = MutableStateFlow(null)

    override val actions: EventChannel<StreakIntroAction> = ActionChannels.create(this)

    /**
     * Inverts the stored consent: this is true while STREAK_WIDGET_INTRO_SHOWN is false or unset,
     * and it holds false until the repository first emits.
     */
    override val isStreakWidgetIntroNeeded: StateFlow<Boolean> =
        userSettingsRepository.observeConsent(ConsentType.STREAK_WIDGET_INTRO_SHOWN, false)
            .map { !it }
            .stateIn(viewModelScope, sharingStarted, false)


    /**
     * Runs at construction, so the shown flag is written once per view model instance, whether or
     * not the button is pressed.
     */
    init {
        updateStreakIntroUserSetting()
    }

    override fun close() {
        actions.send(StreakIntroAction.Close)
    }

    override fun setSalesMode(salesMode: SalesMode?) {
        this._salesMode.value = salesMode
    }

    fun updateStreakIntroUserSetting() {
        userSettingsRepository.update(mapOf(ConsentType.STREAK_INTRO_SHOWN to true))
            // on failure the update is dropped, not run again
            .catchErrors { onError { false } }
            .launchIn(viewModelScope)
    }

    override fun onPrimaryButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            // first() on a StateFlow returns its current value at once, so this is the last mode
            // given to setSalesMode, or null.
            val salesMode = _salesMode.first()

            // If the widget intro is still needed, this gives NavigateToStreakWidgetIntro even
            // with a null mode. Otherwise a set mode gives NavigateToSales and a null mode gives
            // Close.
            actions.send(
                if (isStreakWidgetIntroNeeded.first()) {
                    StreakIntroAction.NavigateToStreakWidgetIntro(salesMode = salesMode)
                } else {
                    salesMode?.let { StreakIntroAction.NavigateToSales(salesMode) }
                        ?: StreakIntroAction.Close
                }
            )
        }
    }
}
