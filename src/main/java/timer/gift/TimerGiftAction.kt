/*
 * Actions the timer gift view model sends to its fragment, currently only Close.
 */
package timer.gift

sealed class TimerGiftAction {
    data object Close : TimerGiftAction()
}
