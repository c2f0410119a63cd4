package app.inappmessage

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import events.ActionChannels
import app.action.actionChannels
import app.base.BaseViewModel
import app.crash.CrashReporter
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
    private val notificationRepository: NotificationRepository,
    private val eventBus: EventBus,
    private val analytics: SettingsStore,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), InAppMessageView {

    override val actions: ActionChannels<InAppMessageAction> = actionChannels(this)

    private val _inAppMessage = MutableStateFlow<Notification?>(null)
    override val inAppMessage: StateFlow<Notification?> = _inAppMessage.asStateFlow()

    /**
     * Requires showInAppMessage to have run first: the id is read only when the launched coroutine
     * runs, so a null message fails there, not here.
     */
    override fun dismiss() {
        vibrator.vibrate(ClickVibration)
        // Uses the injected scope rather than viewModelScope, so clearing this ViewModel does not
        // cancel the read call.
        coroutineScope.launch { makeSecure { notificationRepository.readNotification(_inAppMessage.value!!.id) } }
        viewModelScope.launch { handleAction(InAppMessageAction.Close) }
    }

    override fun showLoading() {
        coroutineScope.launch { makeSecure { notificationRepository.readNotification(_inAppMessage.value!!.id) } }
        viewModelScope.launch { handleAction(InAppMessageAction.ShowLoading) }
    }

    /**
     * Every call replaces the message and logs another opened event; nothing is logged when the
     * analytic or main label is null.
     */
    override fun showInAppMessage(argument: Notification) {
        _inAppMessage.value = argument
        argument.notificationAnalytic?.mainLabel?.let {
            analytics.put(AnalyticsEvent.NotificationOpened(it))
        }
    }
}
