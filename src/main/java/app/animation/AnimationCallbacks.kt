package app.animation

import android.view.animation.Animation

/**
 * Every callback is optional; a null one makes that event a no-op. The Animation argument is
 * ignored.
 */
class AnimationCallbacks(
    private val onAnimationStart: (() -> Unit)? = null,
    private val onAnimationEnd: (() -> Unit)? = null,
    private val onAnimationRepeat: (() -> Unit)? = null,
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        onAnimationEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onAnimationRepeat?.invoke()
    }

    override fun onAnimationStart(animation: Animation?) {
        onAnimationStart?.invoke()
    }
}
