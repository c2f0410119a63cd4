/*
 * Declares suspending animation calls for single views, cards, frames and staggered groups of
 * views, and callers invoke them from a coroutine. The staggered variant takes duration and delay
 * as Float values and an elevation as an Int.
 */
package app.animation

import android.view.View
import com.google.android.material.card.MaterialCardView

interface AnimationLauncher {
    suspend fun playViewAnimation(
        view: View,
    )

    suspend fun playCardAnimation(
        card: MaterialCardView,
    )

    suspend fun playStaggeredAnimation(
        views: Array<View>,
        durationMs: Float,
        delayMs: Float,
        elevationDp: Int,
    )

    suspend fun playEntranceAnimation(
        view: View,
    )

    suspend fun playFrameAnimation(
        animationView: View,
    )

    suspend fun playMotionAnimation(animationView: View)

    suspend fun playMotionAnimationAlt(animationView: View)

    suspend fun playFrameAnimationAlt(
        animationView: View,
    )
}
