/*
 * Starts onboarding by combining the current user, a settings refresh and the blocker
 * notifications, then routing each result through the view model's error and retry handling to the
 * result handler.
 */
package com.belriria.student.feature.onboarding

import app.action.ActionScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class FetchUserData(val viewModel: OnboardingViewModelImpl) {
  suspend fun run() {
    val userFlows = viewModel.userRepository
    val fetchUserDataErrorHandler = FetchUserDataErrorHandler(viewModel = viewModel)
    val fetchUserDataRetry = FetchUserDataRetry(viewModel = viewModel)
    val fetchUserDataInner = FetchUserDataInner(viewModel = viewModel)
    val fetchUserDataCombiner = FetchUserDataCombiner()
    val fetchUserDataResultHandler = FetchUserDataResultHandler(viewModel =
        viewModel)
    // combine emits only after every source has emitted once, so no pair is produced until a
    // non-null user exists and the settings refresh has finished.
    viewModel.catchErrors(upstream = combine(userFlows.observeUser().filterNotNull(),
        flow {
      fetchUserDataInner.invoke(this)
    }, viewModel.notificationRepository.getNotifications(ActionScope.BLOCKER)) { user, unit, list ->
      fetchUserDataCombiner.invoke(user, unit, list)
    }) {
      onError(fetchUserDataErrorHandler::invoke)
      onRetry(fetchUserDataRetry::invoke)
    }.collectLatest(fetchUserDataResultHandler::invoke)
  }
}
