/*
 * Collects the view model's offer state and updates the fragment. When the offer kind changes, it
 * runs a transition: a gift offer is bound and the bonus count-up starts, and a bonus offer is
 * shown. Otherwise it simply renders.
 */
package timer.gift

import app.timer.offers.TimerOffer
import kotlinx.coroutines.flow.FlowCollector

class TimerGiftStateObserver(private val fragment: TimerGiftFragment) {
    suspend fun observe() {
        fragment.viewModel.state.collect(StateCollector(fragment))
    }

    private class StateCollector(private val fragment: TimerGiftFragment) : FlowCollector<TimerOffer> {
        override suspend fun emit(value: TimerOffer) {
            val previousState = fragment.currentState().current
            // No transition runs when the previous state is null or the offer has the same
            // TimerOffer subclass; for example, the first FreeTimeOffer only renders.
            if (previousState != null && previousState::class != value::class) {
                if (value is TimerOffer.GiftOffer) {
                    fragment.bindOffer(value)
                    TimerGiftFragment.startBonusCountUp(fragment)
                } else if (value is TimerOffer.BonusOffer) {
                    TimerGiftFragment.showBonusOffer(fragment, value)
                } else {
                    TimerGiftFragment.render(fragment, value)
                }
            } else {
                TimerGiftFragment.render(fragment, value)
            }
        }
    }
}
