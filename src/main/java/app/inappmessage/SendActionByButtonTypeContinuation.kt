/*
 * Turns a tap on an in-app message button into one InAppMessageAction sent on the view model's
 * actions channel. It suspends until a message is loaded, reads the button at the given index and
 * maps that button's NavigationAction to an action. For the classroom tab and the bonus section,
 * it also emits a ViewEvent on the event bus and then sends Close.
 */
package app.inappmessage

import androidx.lifecycle.viewModelScope
import app.action.NavigationAction
import eventbus.ViewEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SendActionByButtonTypeContinuation(
    private val viewModel: InAppMessageViewModel,
    private val buttonIndex: Int,
) {
    suspend operator fun invoke() {
        viewModel.run {
            val notification = inAppMessageFlow.filterNotNull().first()
            val button = notification.buttons[buttonIndex]
            val action: InAppMessageAction = when (button.action) {
                // The bus event is emitted in this coroutine before the Close action is sent at
                // the end, so it always comes first.
                NavigationAction.OPEN_CLASSROOM_TAB -> {
                    eventBus.emit(ViewEvent.OpenClassroomTab)
                    InAppMessageAction.Close
                }

                NavigationAction.OPEN_SHOP -> InAppMessageAction.NavigateToShop
                NavigationAction.OPEN_APP_STORE_BELRIRIA -> InAppMessageAction.NavigateToPlayStorePage
                NavigationAction.OPEN_APP_STORE_SUBSCRIPTIONS -> InAppMessageAction.NavigateToPlayStoreSubscriptions
                // OPEN_URL needs the button to carry a url, and a null url throws
                // NullPointerException here before anything is logged or sent.
                NavigationAction.OPEN_URL -> InAppMessageAction.NavigateToWebView(button.url!!)
                NavigationAction.PRACTICE_WEAK_WORDS -> InAppMessageAction.NavigateToWeakWordsLesson
                NavigationAction.OPEN_BONUS_SECTION -> run {
                    eventBus.emit(ViewEvent.OpenBonusSection)
                    InAppMessageAction.Close
                }

                // These actions have no navigation of their own here, so they only close the
                // message.
                NavigationAction.DKT_LOGIN,
                NavigationAction.LOGOUT,
                NavigationAction.CLOSE,
                NavigationAction.UNKNOWN -> InAppMessageAction.Close
            }
            // Logged in its own coroutine so the action is sent without waiting for it.
            viewModelScope.launch {
                LogInAppMessageActionContinuation(viewModel, buttonIndex).invoke()
            }
            actions.send(action)
        }
    }
}
