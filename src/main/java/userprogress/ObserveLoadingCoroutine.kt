package userprogress

import app.animation.AnimationCallbacks
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Once the old level is hidden after a level-up, the header's level number fades in anew and
 * the view model is told, so the bar then fills for the new level.
 */
class ObserveLoadingCoroutine(private val fragment: UserProgressSummaryFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.showOldLevel.drop(1).filter { !it }.collect {
            val levelText = fragment.binding.loadingView.countText
            fragment.imageLoaderHolder.animateTextIn(levelText, AnimationCallbacks(onEnd = { fragment.viewModel.onLevelTextViewFadeIn() }))
        }
    }
}
