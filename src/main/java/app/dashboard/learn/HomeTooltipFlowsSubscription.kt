/*
 * Shows the home tooltip once the summary and content skeleton exist, lessons progress is
 * non-empty and level content is laid out, passing the next lesson index and the user's premium
 * status.
 */
package app.dashboard.learn

import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class HomeTooltipFlowsSubscription(private val viewModel: LearnViewModelImpl) {
    suspend fun run() {
        // combine emits only after every source has emitted once, then again on each new value;
        // filter drops false results, and collectLatest cancels an unfinished tooltip call when a
        // newer true arrives.
        combine(
            viewModel.summary().filterNotNull(),
            viewModel.contentSkeleton.filterNotNull(),
            viewModel.lessonsProgress.map { it.isNotEmpty() }.distinctUntilChanged(),
            viewModel.isLevelContentLaidOut
        ) { summary, contentSkeleton, lessonsProgressNotEmpty, isLevelContentLaidOut ->
            contentSkeleton.isNotEmpty() && lessonsProgressNotEmpty && isLevelContentLaidOut
        }
            .filter { it }
            .collectLatest {
                // The lesson index is read before the summary.
                viewModel.userEngagementController.showHomeTooltip(
                    nextLessonIndex = viewModel.nextLessonToContinueWithIndex.first(),
                    isPremium = viewModel.summary().filterNotNull().first().user.subscription.isPremium
                )
            }
    }
}
