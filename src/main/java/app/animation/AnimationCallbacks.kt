/*
 * Adapts up to three optional lambdas to a view Animation listener. Each event runs its lambda
 * when one is set and ignores the Animation argument.
 */
package app.animation

import android.view.animation.Animation

class AnimationCallbacks(
    private val onStart: (() -> Unit)? = null,
    private val onEnd: (() -> Unit)? = null,
    private val onAnimationRepeat: (() -> Unit)? = null,
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        onEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onAnimationRepeat?.invoke()
    }

    override fun onAnimationStart(animation: Animation?) {
        onStart?.invoke()
    }
}
