/*
 * Adapts optional lambdas to a property Animator listener, forwarding each event to its lambda
 * when one is set. onAnimationEnd has no default, so every caller must pass it, even as null.
 */
package app.animation

import android.animation.Animator

class AnimatorCallbacks(
    private val onAnimationEnd: (() -> Unit)?,
    private val onAnimationStart: (() -> Unit)? = null,
    private val onAnimationRepeat: (() -> Unit)? = null,
    private val onAnimationCancel: (() -> Unit)? = null,
    private val onCleanup: ((AnimatorCallbacks) -> Unit)? = null,
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        onAnimationCancel?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd?.invoke()
        // Runs after the end lambda and receives this listener itself.
        onCleanup?.invoke(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
        onAnimationRepeat?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
        onAnimationStart?.invoke()
    }
}
