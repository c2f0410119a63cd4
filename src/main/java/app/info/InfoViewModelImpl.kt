/*
 * Holds the InfoType shown in the info sheet and turns button, cancel and link events into
 * InfoAction or UI events. setInfoType must be called first; until then the model is null, so the
 * button only closes the sheet and cancel does nothing. Each handler launches in viewModelScope
 * and reads the current value once.
 */
package app.info

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import events.ActionChannels
import events.EventChannel
import app.base.BaseViewModel
import app.base.UiEvent
import crash.CrashReporter
import com.belriria.student.feature.billing.info.InfoType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import user.repository.UserRepository

class InfoViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), InfoView {
    override val actions: EventChannel<InfoAction> = ActionChannels.create(this)

    private val _model: MutableStateFlow<InfoType?> = MutableStateFlow(null)
    override val model: StateFlow<InfoType?> = _model.asStateFlow()

    override fun onButtonClicked() {
        viewModelScope.launch {
            // first() on a StateFlow returns the current value at once; only the two
            // result-bearing types post a result, and every other value, null included, just
            // closes.
            when (val infoType = model.first()) {
                is InfoType.RestorePurchaseSuccess,
                is InfoType.WelcomeDktParent,
                -> actions.send(InfoAction.SendResultAndDismiss(infoType))

                else -> actions.send(InfoAction.Close)
            }
        }
    }

    override fun setInfoType(argument: InfoType) {
        _model.value = argument
    }

    override fun onCancel() {
        viewModelScope.launch {
            // Cancel posts the result for the same two types but never pops the back stack; other
            // types send nothing.
            when (val infoType = model.first()) {
                is InfoType.RestorePurchaseSuccess,
                is InfoType.WelcomeDktParent,
                -> actions.send(InfoAction.SendResult(infoType))

                else -> {}
            }
        }
    }

    override fun onLinkClicked(url: String) {
        viewModelScope.launch {
            // E-mail addresses open the support mail, any other link opens the web view
            if (Patterns.EMAIL_ADDRESS.matcher(url).matches()) {
                sendUiEvent(UiEvent.OpenUserSupportEmail())
            } else {
                actions.send(InfoAction.NavigateToWebView(url))
            }
        }
    }
}
