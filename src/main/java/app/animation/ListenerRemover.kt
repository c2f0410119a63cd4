package app.animation

import com.airbnb.lottie.LottieAnimationView

// Detaches the animator listener when the awaiting coroutine is cancelled.
class ListenerRemover(
    private val animationView: LottieAnimationView,
    val listener: ContinuationAnimatorListener,
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored; the listener is detached the same way for any cancellation.
     */
    override fun invoke(cause: Throwable?) {
        animationView.removeAnimatorListener(listener)
    }
}
