package storeerror

import reporting.CrashReporter
import events.EventChannels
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

    override val actions = EventChannels.create<StoreErrorAction>(this)

    /**
     * Closes nothing itself; the fragment's collector reacts to the Close event.
     */
    override fun close() {
        actions.send(StoreErrorAction.Close)
    }
}
