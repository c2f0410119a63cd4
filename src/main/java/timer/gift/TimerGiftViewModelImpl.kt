/*
 * Drives the timer gift screen as a state machine over TimerOffer. setMinutes sets a free-time
 * offer, and each timer tap moves it from free time to gift to bonus. A tap on the bonus offer
 * sends Close through the action channel. Minute counts carry over unchanged from state to state.
 */
package timer.gift

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.timer.offers.TimerOffer
import events.ActionChannels
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import crash.CrashReporter
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2

class TimerGiftViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), TimerGiftViewModel {

    override val actions = ActionChannels.create<TimerGiftAction>(this)

    /**
     * Holds zero minutes until setMinutes is called.
     */
    private val _state = MutableStateFlow<TimerOffer>(TimerOffer.FreeTimeOffer(0, 0))
    override val state = _state.asStateFlow()

    override fun vibrate() {
        vibrator.vibrate(SelectionVibration)
    }

    override fun onTimerTapped() {
        vibrator.vibrate(ClickVibration)
        val currentState = _state.value
        // After setMinutes(5, 10), taps give GiftOffer(5, 10), then BonusOffer(5, 10), then Close.
        when (currentState) {
            is TimerOffer.FreeTimeOffer -> {
                _state.value = TimerOffer.GiftOffer(currentState.freeMinutes, currentState.bonusMinutes)
            }
            is TimerOffer.GiftOffer -> {
                _state.value = TimerOffer.BonusOffer(currentState.freeMinutes, currentState.bonusMinutes)
            }
            is TimerOffer.BonusOffer -> {
                // Runs in a coroutine because CloseEmitter.emit suspends while sending on the
                // channel.
                viewModelScope.launch {
                    CloseEmitter(this@TimerGiftViewModelImpl).emit()
                }
            }
        }
    }

    override fun onDismissed() {
        val currentState = _state.value
        // Dismissal in any other state leaves the state unchanged and does not vibrate.
        if (currentState is TimerOffer.GiftOffer) {
            vibrator.vibrate(ClickVibration)
            _state.value = TimerOffer.BonusOffer(currentState.freeMinutes, currentState.bonusMinutes)
        }
    }

    override fun setMinutes(freeMinutes: Int, bonusMinutes: Int) {
        _state.value = TimerOffer.FreeTimeOffer(freeMinutes, bonusMinutes)
    }
}
