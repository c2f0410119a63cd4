/*
 * Implements the update-version view model by keeping the message and button label in private
 * mutable flows that are exposed read-only and stay empty strings until updateContent is called. A
 * primary-button click vibrates, then sends NavigateToPlayStorePage through the action channel,
 * which the fragment's collector turns into opening the store page.
 */
package app.updateversion

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import crash.CrashReporter
import events.EventChannel
import events.createChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

class UpdateVersionViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val vibrator: Vibrator2,
) : UpdateVersionViewModel, BaseViewModel(crashlytics, userRepository) {
    private val _message: MutableStateFlow<String> = MutableStateFlow("")
    override val message: StateFlow<String> = _message.asStateFlow()

    private val _primaryButtonLabel: MutableStateFlow<String> = MutableStateFlow("")
    override val primaryButtonLabel: StateFlow<String> = _primaryButtonLabel.asStateFlow()


    override val actions: EventChannel<UpdateVersionAction> = createChannel()

    override fun updateContent(message: String, primaryButtonLabel: String) {
        _message.value = message
        _primaryButtonLabel.value = primaryButtonLabel
    }

    override fun onPrimaryButtonClicked() {
        vibrator.vibrate(ClickVibration)
        // The send is launched in viewModelScope, so the click handler returns at once and the
        // send is cancelled if the view model is cleared first.
        viewModelScope.launch {
            actions.send(UpdateVersionAction.NavigateToPlayStorePage)
        }
    }
}
