package app.dashboard.learn

import app.flow.FlowTransform
import com.belriria.student.feature.dashboard.learn.LearnFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Subscription to startup actions
 */
suspend fun LearnFragment.StartupActionsSubscription() =
    FlowTransform(sharedViewModel.observeStartupAction(), 3)
        .collectLatest { viewModel.handleStartupAction(it) }
