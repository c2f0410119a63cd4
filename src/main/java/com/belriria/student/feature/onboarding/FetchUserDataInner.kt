package com.belriria.student.feature.onboarding

import kotlinx.coroutines.flow.FlowCollector

class FetchUserDataInner(val viewModel: OnboardingViewModelImpl) {
  // Refreshes the user settings, then emits once so the combined flow can start.
  suspend fun invoke(it: FlowCollector<Unit>) {
    // If this throws, the combined flow fails before emitting anything.
    viewModel.userSettingsRepository.refresh()
    it.emit(Unit)
  }
}
