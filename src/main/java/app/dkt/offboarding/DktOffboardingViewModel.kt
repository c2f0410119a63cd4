/*
 * Defines what the offboarding screen reads and calls: read-only flows for a logout-in-progress
 * flag and four nullable texts, one setter for all texts, two click handlers, and an action
 * stream.
 */
package app.dkt.offboarding

import app.actions.ActionSource
import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow

interface DktOffboardingViewModel : BaseView, ActionSource<DktOffboardingAction> {
  val isLogoutInProgress: StateFlow<Boolean>

  val title: StateFlow<String?>

  val description: StateFlow<String?>

  val primaryButtonLabel: StateFlow<String?>

  val secondaryButtonLabel: StateFlow<String?>

  fun setContent(title: String, description: String, primaryButtonLabel: String, secondaryButtonLabel: String)

  fun onPrimaryButtonClicked()

  fun onSecondaryButtonClicked()
}
