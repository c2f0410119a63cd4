package app.animation

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.suspendCancellableCoroutine

// Starts the animation if needed and suspends until it ends or is cancelled.
suspend fun LottieAnimationView.awaitAnimationEnd() {
    if (!isAnimating) {
        playAnimation()
    }
    // If the caller stops waiting, ListenerRemover detaches the listener so it cannot resume a
    // cancelled continuation.
    suspendCancellableCoroutine<Unit> {
        ContinuationAnimatorListener(this, it).let { listener ->
            addAnimatorListener(listener)
            it.invokeOnCancellation(ListenerRemover(this, listener))
        }
    }
}
