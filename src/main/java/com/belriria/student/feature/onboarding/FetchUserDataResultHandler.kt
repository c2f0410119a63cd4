/*
 * Decides where onboarding goes once the user and blocker notifications arrive. A force-update or
 * offboarding blocker takes priority, a finished onboarding leads to the dashboard, and otherwise
 * the splash is hidden.
 */
package com.belriria.student.feature.onboarding

import app.action.NotificationType
import com.belriria.student.model.notification.Notification
import com.belriria.student.model.user.User

class FetchUserDataResultHandler(val viewModel: OnboardingViewModelImpl) {
  suspend fun invoke(it: Pair<User, List<Notification>>) {
    val user = it.first
    // Only the first notification is considered, and an empty list falls through to the user
    // checks.
    val notification = it.second.firstOrNull()
    // The kids course flag is updated from the current level before any branch runs, so it happens
    // on every result.
    viewModel.kidsCourseFlagUpdater.update(user.currentLevel)
    if (notification != null && notification.type == NotificationType.FORCE_UPDATE) {
      viewModel.actions.send(
          OnboardingAction.NavigateToUpdateVersion(message = notification.message!!,
          primaryButtonLabel = notification.buttons.first().label))
    } else if (notification != null && notification.type == NotificationType.DKT_OFFBOARDING) {
      viewModel.actions.send(
          OnboardingAction.NavigateToDktOffboardingBlocker(title = notification.title!!,
          description = notification.message!!, primaryButtonLabel = notification.buttons[0].label,
          secondaryButtonLabel = notification.buttons[1].label))
    } else if (user.isOnboardingFinished) {
      viewModel.actions.send(OnboardingAction.NavigateToDashboard)
    } else {
      viewModel.mutableShouldShowSplash.value = false
    }
  }
}
