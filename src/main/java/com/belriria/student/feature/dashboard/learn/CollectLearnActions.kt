package com.belriria.student.feature.dashboard.learn

/** Forwards every action of the fragment's view model to an [ActionCollector]. */
suspend fun collectLearnActions(fragment: LearnFragment) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    fragment.viewModel.actions.collect(ActionCollector(fragment))
}
