/*
 * Keeps the offboarding screen state in private mutable flows that are exposed read-only, and
 * turns button clicks into one-off DktOffboardingAction events. The four texts stay null until
 * setContent fills them. The primary click sends NavigateToDktLogin unless a logout is running.
 * The secondary click starts userRepository.logout, raises the progress flag once that flow
 * starts, and sends RestartApplication for each value it emits.
 */
package app.dkt.offboarding

import androidx.lifecycle.viewModelScope
import events.EventChannel
import events.eventChannel
import crash.CrashReporter
import app.base.BaseViewModel
import vibration.ClickVibration
import vibration.Vibrator2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import user.repository.UserRepository

class DktOffboardingViewModelImpl(
  crashlytics: CrashReporter,
  userRepository: UserRepository,
  private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), DktOffboardingViewModel {
  private val _isLogoutInProgress = MutableStateFlow(false)
  override val isLogoutInProgress: StateFlow<Boolean> = _isLogoutInProgress.asStateFlow()

  override val actions: EventChannel<DktOffboardingAction> = eventChannel(this)

  /**
   * The texts start as null, so observers must handle a null first value before setContent runs.
   */
  private val _title = MutableStateFlow<String?>(null)
  override val title: StateFlow<String?> = _title.asStateFlow()

  private val _description = MutableStateFlow<String?>(null)
  override val description: StateFlow<String?> = _description.asStateFlow()

  private val _primaryButtonLabel = MutableStateFlow<String?>(null)
  override val primaryButtonLabel: StateFlow<String?> = _primaryButtonLabel.asStateFlow()

  private val _secondaryButtonLabel = MutableStateFlow<String?>(null)
  override val secondaryButtonLabel: StateFlow<String?> = _secondaryButtonLabel.asStateFlow()

  override fun setContent(
    title: String,
    description: String,
    primaryButtonLabel: String,
    secondaryButtonLabel: String
  ) {
    _title.value = title
    _description.value = description
    _primaryButtonLabel.value = primaryButtonLabel
    _secondaryButtonLabel.value = secondaryButtonLabel
  }

  override fun onPrimaryButtonClicked() {
    // Vibration happens on every click, even when the in-progress check below suppresses the
    // navigation.
    vibrator.vibrate(ClickVibration)

    viewModelScope.launch {
      // first() on a StateFlow returns the current value at once, so this reads the flag as it is
      // when the coroutine runs.
      if (!isLogoutInProgress.first()) {
        actions.send(DktOffboardingAction.NavigateToDktLogin)
      }
    }
  }

  override fun onSecondaryButtonClicked() {
    viewModelScope.launch {
      if (isLogoutInProgress.first()) {
        return@launch
      }
      catchErrors(
        userRepository.logout()
          .onStart {
            // The flag is raised only when collection of the logout flow begins, not when the
            // click arrives.
            _isLogoutInProgress.value = true
          }
      ) {
        // A failed logout clears the progress flag; retrying starts the logout again
        onError {
          _isLogoutInProgress.value = false
          true
        }
        onRetry {
          // The retry re-enters the public handler, so it passes the in-progress check only after
          // the flag has been cleared, as onError does.
          onSecondaryButtonClicked()
        }
      }
        .collectLatest {
          // collectLatest sends one RestartApplication per emitted value, and a newer emission
          // cancels a send that is still suspended.
          actions.send(DktOffboardingAction.RestartApplication)
        }
    }
  }
}
