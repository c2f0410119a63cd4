/*
 * Holds the notification shown as an in-app message and turns user input into actions.
 * showInAppMessage publishes it through inAppMessageFlow; dismiss, showLoading and onButtonClicked
 * each launch ReadNotificationContinuation on the injected coroutineScope, then send Close or
 * ShowLoading on the actions channel or launch SendActionByButtonTypeContinuation. The send does
 * not wait for the launched read to finish.
 */
package app.inappmessage

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import events.ActionChannels
import app.base.BaseViewModel
import crash.CrashReporter
import events.EventChannel
import eventbus.EventBus
import vibration.ClickVibration
import vibration.Vibrator2
import app.notification.repository.NotificationRepository
import com.belriria.student.model.notification.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import user.repository.UserRepository

class InAppMessageViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val coroutineScope: CoroutineScope,
    internal val notificationRepository: NotificationRepository,
    internal val eventBus: EventBus,
    internal val analytics: SettingsStore,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), InAppMessageView {

    override val actions: EventChannel<InAppMessageAction> = ActionChannels.create(this)

    private val _inAppMessage = MutableStateFlow<Notification?>(null)
    override val inAppMessageFlow: StateFlow<Notification?> = _inAppMessage.asStateFlow()

    override fun dismiss() {
        vibrator.vibrate(ClickVibration)
        coroutineScope.launch { ReadNotificationContinuation(this@InAppMessageViewModel)() }
        actions.send(InAppMessageAction.Close)
    }

    override fun showLoading() {
        coroutineScope.launch { ReadNotificationContinuation(this@InAppMessageViewModel)() }
        actions.send(InAppMessageAction.ShowLoading)
    }

    override fun onButtonClicked(buttonIndex: Int) {
        vibrator.vibrate(ClickVibration)
        coroutineScope.launch { ReadNotificationContinuation(this@InAppMessageViewModel)() }
        // The button work runs on viewModelScope, so it is cancelled with the view model, while
        // the read above uses the injected scope.
        viewModelScope.launch { SendActionByButtonTypeContinuation(this@InAppMessageViewModel, buttonIndex)() }
    }

    override fun showInAppMessage(argument: Notification) {
        _inAppMessage.value = argument
        // The opened event is logged only when both the analytic block and its main label are
        // non-null; the message is published either way.
        argument.notificationAnalytic?.mainLabel?.let {
            analytics.put(AnalyticsEvent.NotificationOpened(it))
        }
    }
}
