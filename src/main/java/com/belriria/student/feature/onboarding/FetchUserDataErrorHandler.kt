/*
 * Hides the splash whenever the fetch fails, and returns true to the view model's error handling.
 */
package com.belriria.student.feature.onboarding

import com.belriria.student.model.notification.Notification
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.FlowCollector

class FetchUserDataErrorHandler(val viewModel: OnboardingViewModelImpl) {
  suspend fun invoke(err: Throwable): Boolean {
    viewModel.mutableShouldShowSplash.value = false
    return true
  }
}
