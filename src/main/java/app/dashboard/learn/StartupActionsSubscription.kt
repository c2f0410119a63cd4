package app.dashboard.learn

import kotlinx.coroutines.flow.filterNotNull
import com.belriria.student.feature.dashboard.learn.LearnFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Subscription to startup actions
 */
suspend fun LearnFragment.StartupActionsSubscription() =
    dashboardViewModel.observeStartupAction().filterNotNull()
        .collectLatest { viewModel.onStartupAction(it) }
