/*
 * Contract for the timer gift screen: it exposes offer state and actions, and accepts taps,
 * dismissal, minute counts and vibration requests.
 */
package timer.gift

import app.base.BaseView
import app.timer.offers.TimerOffer
import app.actions.ActionSource
import kotlinx.coroutines.flow.StateFlow

interface TimerGiftViewModel : BaseView, ActionSource<TimerGiftAction> {
    fun onDismissed()
    val state: StateFlow<TimerOffer>

    fun onTimerTapped()
    fun setMinutes(freeMinutes: Int, bonusMinutes: Int)
    fun vibrate()
}
