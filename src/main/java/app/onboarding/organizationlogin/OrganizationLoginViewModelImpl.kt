/*
 * Holds the typed credentials in state flows, works out whether login is allowed, and runs login
 * through the authenticator when the button is clicked. A click first reads the stored user to
 * pass on its consent flags. At the start of login it sets loading and clears the error, and a 400
 * API error becomes the credential message. On success it sends hide-keyboard and then restart.
 */
package app.onboarding.organizationlogin

import androidx.lifecycle.viewModelScope

import events.EventChannel
import events.eventChannel
import auth.Authenticator
import app.base.BaseViewModel
import crash.CrashReporter

import com.belriria.student.model.user.User
import com.belriria.student.network.error.BelririaApiError

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import user.repository.UserRepository

class OrganizationLoginViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val authenticator: Authenticator,
) : BaseViewModel(crashlytics, userRepository),
    OrganizationLoginViewModel {

    private val _userName: MutableStateFlow<String> = MutableStateFlow("")
    val userName: StateFlow<String> = _userName.asStateFlow()

    private val _password: MutableStateFlow<String> = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    /**
     * True only when both fields have a non-whitespace character, so user "a" with password "  "
     * gives false. It reads false until the combined flow emits.
     */
    override val isLoginEnabled: StateFlow<Boolean> = combine(
        userName,
        password,
    ) { userName: String, password: String ->
        userName.isNotBlank() && password.isNotBlank()
    }.stateIn(viewModelScope, sharingStarted, false)

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _credentialErrorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    override val credentialErrorMessage: StateFlow<String?> = _credentialErrorMessage.asStateFlow()

    override val actions: EventChannel<OrganizationLoginAction> = eventChannel(this)
    fun events(): EventChannel<OrganizationLoginAction> = actions

    override fun setUserName(userName: String) {
        _userName.value = userName
    }

    override fun setPassword(password: String) {
        _password.value = password
    }

    override fun onLoginButtonClicked() {
        viewModelScope.launch {
            // Takes only the first emission; a null user sends false for all three consent flags.
            val user: User? = userRepository.getLearningResults(100).first()

            authenticator.login(
                userName = userName.value,
                password = password.value,
                isTacAccepted = (user?.isTacAccepted ?: false),
                isMarketingConsentAccepted = (user?.isMarketingConsentAccepted ?: false),
                isAnalyticalConsentAccepted = (user?.isAnalyticalConsentAccepted ?: false),
            ).onStart {
                // Runs before login starts, so a retry also sets loading again and clears the
                // previous error.
                _isLoading.value = true
                _credentialErrorMessage.value = null
            }.catchErrors {
                // Loading is cleared on every error; the handler returns false for a 400 API error
                // after storing its message, and true for any other cause.
                onError { cause ->
                    _isLoading.value = false
                    // A 400 error is shown as the credential error message
                    if (cause is BelririaApiError && cause.code == 400) {
                        _credentialErrorMessage.value = cause.message
                        false
                    } else {
                        true
                    }
                }
                // A retry runs the whole click again, re-reading the user and the current field
                // values.
                onRetry { onLoginButtonClicked() }
            }.collectLatest {
                // Sent in this order so the keyboard is hidden before the restart action leaves
                // the screen.
                actions.send(OrganizationLoginAction.HideKeyboard)
                actions.send(OrganizationLoginAction.RestartApplication)
            }
        }
    }
}
