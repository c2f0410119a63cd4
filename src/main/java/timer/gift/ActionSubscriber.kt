/*
 * Collects the timer gift view model's actions for the fragment. Close hides the timer and closes
 * the screen through the hosting activity, and any other action throws.
 */
package timer.gift

import extensions.ActivityExtensions
import kotlinx.coroutines.flow.FlowCollector

class ActionSubscriber(private val fragment: TimerGiftFragment) {
    suspend fun subscribe() {
        fragment.viewModel.actions.collect(CloseHandler(fragment))
    }

    private class CloseHandler(private val fragment: TimerGiftFragment) : FlowCollector<TimerGiftAction> {
        override suspend fun emit(value: TimerGiftAction) {
            if (value == TimerGiftAction.Close) {
                fragment.hideTimer()
                ActivityExtensions.closeScreen(fragment.requireActivity(), null)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
