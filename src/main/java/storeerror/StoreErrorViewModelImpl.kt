/*
 * Turns each close call into a Close action on its action channel, which
 * SubscribeToActionsCollector delivers to CloseActionCollector for back navigation.
 */
package storeerror

import crash.CrashReporter
import events.ActionChannels
import app.base.BaseViewModel
import user.repository.UserRepository

class StoreErrorViewModelImpl (
    crashlytics: CrashReporter,
    userRepository: UserRepository
): BaseViewModel(
    crashlytics,
    userRepository
),
    StoreErrorViewModel {

    override val actions = ActionChannels.create<StoreErrorAction>(this)

    override fun close() {
        actions.send(StoreErrorAction.Close)
    }
}
