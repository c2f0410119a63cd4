package practiceexpressions

import android.animation.ValueAnimator
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment

/**
 * The strength bar's animation plays from the start and stops at the user's progress (0 to 1).
 */
class ProgressListener(
    private val fragment: PracticeExpressionsFragment,
    private val progress: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation.animatedFraction >= progress) {
            fragment.requireBinding.includedBar.animationView.apply {
                pauseAnimation()
                this.progress = this@ProgressListener.progress
            }
        }
    }
}
