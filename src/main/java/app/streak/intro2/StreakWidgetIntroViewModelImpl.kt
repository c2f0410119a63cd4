/*
 * Drives the streak widget intro screen by turning user input and bus events into IntroAction
 * values on one channel that the fragment collects. Creating it marks the intro as shown in user
 * settings and subscribes to widget changes so the screen closes once the widget changes. The
 * primary button pins the widget or closes. The secondary button opens sales only if
 * updateSalesMode supplied a mode.
 */
package app.streak.intro2

import androidx.lifecycle.viewModelScope
import events.ActionChannels
import events.EventChannel
import app.base.BaseViewModel
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import vibration.ClickVibration
import vibration.Vibrator2
import app.widget.factory.AvailabilityChecker
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

internal class StreakWidgetIntroViewModelImpl(
    crashlytics: CrashReporter,
    private val widgetAvailabilityChecker: AvailabilityChecker,
    private val userSettingsRepository: UserSettingsRepository,
    userRepository: UserRepository,
    private val eventBus: EventBus,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), StreakWidgetIntroViewModel {

    /**
     * Null until updateSalesMode is called; only onSecondaryButtonClicked reads it.
     */
    private val _salesMode = MutableStateFlow<SalesMode?>(null)

    override val actions: EventChannel<IntroAction> = ActionChannels.create(this)
    /**
     * Returns the same channel as actions, so sends through either reach the one collector.
     */
    val actionsFlow: EventChannel<IntroAction> get() = actions

    init {
        updateStreakWidgetIntroUserSetting()

        viewModelScope.launch {
            // Fires after a successful pin, among other widget changes, closing the screen.
            eventBus.subscribe(ViewEvent.StreakWidgetChanged::class) { actions.send(IntroAction.Close) }
        }
    }

    override fun updateSalesMode(salesMode: SalesMode?) {
        _salesMode.value = salesMode
    }

    override fun onPrimaryButtonClicked() {
        vibrator.vibrate(ClickVibration)

        // When no widget can be added, the screen closes instead of requesting a pin.
        if (widgetAvailabilityChecker.isAvailable()) {
            actions.send(IntroAction.PinWidget)
        } else {
            actions.send(IntroAction.Close)
        }
    }

    override fun onDismissed() {
        actions.send(IntroAction.Close)
    }

    override fun onSecondaryButtonClicked() {
        viewModelScope.launch {
            // A StateFlow always holds a value, so first() returns the current mode at once. For
            // example, null gives Close, while a set mode gives NavigateToSales with it.
            val intent = _salesMode.first()

            val action = if (intent != null) {
                IntroAction.NavigateToSales(intent)
            } else {
                IntroAction.Close
            }

            actionsFlow.send(action)
        }
    }

    fun updateStreakWidgetIntroUserSetting() {
        // Runs in viewModelScope, so a pending update is cancelled when the view model is cleared.
        userSettingsRepository.update(mapOf(ConsentType.STREAK_WIDGET_INTRO_SHOWN to true))
            .catchErrors {
                // on failure the update is dropped, not run again
                onError { false }
            }
            .launchIn(viewModelScope)
    }
}
