/*
 * Drives an overlay view from a timer visibility StateFlow, skipping the UNINITIALIZED value. For
 * each remaining value, onEach sets VISIBLE or GONE right away, and then collectLatest plays the
 * matching animation. run suspends while collection lasts, because a StateFlow never completes.
 */
package app.overlay

import android.view.View
import app.animation.AnimationLauncher
import timer.TimerVisibility
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

internal class HideOverlaySubscription(
    private val stateFlow: StateFlow<TimerVisibility>,
    private val overlayView: View,
    private val animationRunner: AnimationLauncher
) {
    suspend fun run() {
        stateFlow
            .filter { it != TimerVisibility.UNINITIALIZED }
            .onEach { visibility ->
                val targetVisibility = if (visibility == TimerVisibility.SHOW) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Visibility is applied upstream of collectLatest, so it still changes when a
                // newer value cancels the running animation.
                overlayView.visibility = targetVisibility
            }
            .collectLatest { visibility ->
                if (visibility == TimerVisibility.SHOW) {
                    animationRunner.playMotionAnimationAlt(overlayView)
                } else {
                    animationRunner.playMotionAnimation(overlayView)
                }
            }
    }
}
