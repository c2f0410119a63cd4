/*
 * Resumes a suspended coroutine when a Lottie animation ends or is cancelled, removing itself from
 * the view first. awaitAnimationEnd registers it, and ListenerRemover detaches it if the coroutine
 * is cancelled instead.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinuationAnimatorListener(
    private val animationView: LottieAnimationView,
    private val continuation: CancellableContinuation<Unit>,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        animationView.removeAnimatorListener(this)
        continuation.resume(Unit)
    }

    override fun onAnimationEnd(animation: Animator) {
        animationView.removeAnimatorListener(this)
        continuation.resume(Unit)
    }
}
