/*
 * Sends a Close action through the view model's action channel.
 */
package timer.gift

class CloseEmitter(private val viewModel: TimerGiftViewModelImpl) {
    suspend fun emit() {
        viewModel.actions.send(TimerGiftAction.Close)
    }
}
