package com.belriria.student.feature.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FetchUserDataRetry(val viewModel: OnboardingViewModelImpl) {
  // Restarts the whole fetch in the view model's scope.
  fun invoke() {
    // Launched rather than awaited, so this returns at once and the new fetch runs on its own.
    viewModel.viewModelScope.launch {
      FetchUserData(viewModel =
          viewModel).run()
    }
  }
}
