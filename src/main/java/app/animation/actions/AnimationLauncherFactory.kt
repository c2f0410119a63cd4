/*
 * Supplies one stateless object whose animations all run on the view's ViewPropertyAnimator and
 * wait for it through the private await helper. Several of them first set a starting value, then
 * animate back to the resting state over DURATION.
 */
package app.animation.actions

import android.view.View
import android.view.ViewPropertyAnimator
import app.animation.AnimationLauncher
import com.google.android.material.card.MaterialCardView
import dagger.internal.Factory
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The app's suspending animations (the free-time timer's show and hide, cards and staggered
 * entries): each call returns when its animation has ended; a cancelled caller cancels it.
 */
class AnimationLauncherFactory : Factory<AnimationLauncher> {
    /**
     * Returns the same object on every call; it holds no state.
     */
    override fun get(): AnimationLauncher = SuspendingAnimations

    object InstanceHolder {
        @JvmField
        val INSTANCE = AnimationLauncherFactory()
    }

    private object SuspendingAnimations : AnimationLauncher {
        override suspend fun playViewAnimation(view: View) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(DURATION).await()
        }

        override suspend fun playCardAnimation(card: MaterialCardView) {
            card.scaleX = 0.9f
            card.scaleY = 0.9f
            card.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).await()
        }

        override suspend fun playStaggeredAnimation(views: Array<View>, durationMs: Float, delayMs: Float, elevationDp: Int) {
            // Converts dp to pixels using the first view's density: 4 dp at density 2.75 gives 11
            // px. With no views the loop never runs.
            val elevation = elevationDp * (views.firstOrNull()?.resources?.displayMetrics?.density ?: 1f)
            for (view in views) {
                view.alpha = 0f
                // Each view finishes its fade before the delay and before the next view starts, so
                // n views take about n × (duration + delay). toLong drops fractional milliseconds.
                view.animate().alpha(1f).translationZ(elevation).setDuration(durationMs.toLong()).await()
                delay(delayMs.toLong())
            }
        }

        override suspend fun playEntranceAnimation(view: View) {
            // Starts one view height below its place; before layout the height is 0, so nothing
            // moves.
            view.translationY = view.height.toFloat()
            view.animate().translationY(0f).setDuration(DURATION).await()
        }

        override suspend fun playFrameAnimation(animationView: View) {
            // Runs as two 150 ms halves: up to 110%, then back to full size.
            animationView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(DURATION / 2).await()
            animationView.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).await()
        }

        // The timer slides out of view (hidden).
        override suspend fun playMotionAnimation(animationView: View) {
            animationView.animate().alpha(0f).setDuration(DURATION).await()
        }

        // The timer slides into view (shown).
        override suspend fun playMotionAnimationAlt(animationView: View) {
            animationView.alpha = 0f
            animationView.animate().alpha(1f).setDuration(DURATION).await()
        }

        override suspend fun playFrameAnimationAlt(animationView: View) {
            animationView.animate().rotationBy(360f).setDuration(DURATION).await()
        }

        /**
         * Resumes when the end action runs; the isActive check skips a continuation that has
         * already been cancelled.
         */
        private suspend fun ViewPropertyAnimator.await() = suspendCancellableCoroutine { continuation ->
            withEndAction { if (continuation.isActive) continuation.resume(Unit) }
            // Cancelling the caller stops the animation where it is.
            continuation.invokeOnCancellation { cancel() }
            // Started only after both hooks are set, so the end cannot be missed.
            start()
        }

        private const val DURATION = 300L
    }
}
