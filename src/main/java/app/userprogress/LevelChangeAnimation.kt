package app.userprogress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.animation.AnimationLauncher
import app.databinding.LottieCounterBindingBase
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The profile header's level change: the progress runs from fromProgress to toProgress; on a
 * level-up the level number fades out (onFadeOut: the new level is shown) and in again
 * (onFadeIn). onEnd runs last, also when the animation is cancelled.
 */
suspend fun animateLevelChange(
    header: LottieCounterBindingBase,
    fromProgress: Float,
    isLevelUp: Boolean,
    animationRunner: AnimationLauncher,
    onFadeOut: () -> Unit,
    onFadeIn: () -> Unit,
    toProgress: Float,
    onEnd: () -> Unit,
) {
    try {
        animateProgress(header, fromProgress, if (isLevelUp) 1f else toProgress)
        if (isLevelUp) {
            animationRunner.playMotionAnimation(header.countText)
            onFadeOut()
            animationRunner.playMotionAnimationAlt(header.countText)
            onFadeIn()
        }
    } finally {
        onEnd()
    }
}

private suspend fun animateProgress(header: LottieCounterBindingBase, from: Float, to: Float) =
    suspendCancellableCoroutine { continuation ->
        val animator = ValueAnimator.ofFloat(from, to).setDuration(600L)
        animator.addUpdateListener { header.progressBar.progress = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (continuation.isActive) continuation.resume(Unit)
            }
        })
        continuation.invokeOnCancellation { animator.cancel() }
        animator.start()
    }
