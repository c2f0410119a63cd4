/*
 * Backs the classroom menu with a fixed item list and turns clicks into actions. Every ActionItem
 * entry is listed once, and a click on Leave sends NavigateToLeave through the action channel,
 * where MenuActionCollector carries out the navigation.
 */
package ui.classroom.menu

import events.ActionChannels
import app.base.BaseViewModel
import crash.CrashReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import user.repository.UserRepository

class ClassroomMenuViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(
    crashlytics,
    userRepository
), ClassroomMenuViewModel {
    /**
     * Created with this view model as owner; actionChannel() returns this same object.
     */
    override val actions = ActionChannels.create<ClassroomMenuAction>(this)

    override val menuItems: StateFlow<List<ActionItem>> = MutableStateFlow(ActionItem.entries)

    override fun onMenuItemClick(menuItem: ActionItem) {
        when (menuItem) {
            ActionItem.Leave -> {
                actions.send(ClassroomMenuAction.NavigateToLeave)
            }
        }
    }

    fun actionChannel() = actions
}
