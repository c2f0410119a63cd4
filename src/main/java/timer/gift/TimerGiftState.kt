package timer.gift

import app.timer.offers.TimerOffer

/**
 * The gift screen's animated steps as TimerGiftFragment handles them: the free time counting up
 * to the bonus (with the offer shown next) and the gift opening.
 */
sealed class TimerGiftState : TimerGiftAction() {
    data class FreeTimeCountUp(val offer: TimerOffer) : TimerGiftState()
    data object OpenGift : TimerGiftState()
}
