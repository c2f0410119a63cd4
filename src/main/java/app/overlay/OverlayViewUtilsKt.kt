/*
 * Extension that ties an overlay view to a timer visibility StateFlow, starting the collection
 * through the imported launchInViewLifecycle helper. Values other than UNINITIALIZED first set the
 * view to VISIBLE or GONE, then play the animation for that state.
 */
package app.overlay

import android.view.View
import app.animation.AnimationLauncher
import timer.TimerVisibility
import flows.launchInViewLifecycle as observe
import com.belriria.student.architecture.base.BaseFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

fun BaseFragment.subscribeToShowOverlayViews(
    stateFlow: StateFlow<TimerVisibility>,
    view: View,
    animationRunner: AnimationLauncher
) {
    observe {
        stateFlow
            .filter { it != TimerVisibility.UNINITIALIZED }
            .onEach { visibility ->
                val targetVisibility = if (visibility == TimerVisibility.SHOW) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                view.visibility = targetVisibility
            }
            .collectLatest { visibility ->
                if (visibility == TimerVisibility.SHOW) {
                    animationRunner.playMotionAnimationAlt(view)
                } else {
                    animationRunner.playMotionAnimation(view)
                }
            }
    }
}
