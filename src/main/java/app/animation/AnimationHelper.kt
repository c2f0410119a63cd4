/*
 * Plays the AnimationActions animations on a given view. Most methods load an XML view animation
 * by resource id through the shared startAnimation helper, and the two Animator methods inflate a
 * property animator through startAnimator. scaleAndFadeIn, pulseScale, fadeAlpha and
 * resetTranslationY build their motion in code, with durations from integer resources. The class
 * holds no state, so one instance can serve any number of views.
 */
package app.animation

import com.belriria.student.R

import android.animation.AnimatorInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class AnimationHelper : AnimationActions {

    override fun animateIn(target: View, listener: AnimationCallbacks) {
        // This is the shared path for the XML-driven methods below: it loads the resource fresh
        // and attaches the given listener.
        startAnimation(target, listener, R.anim.animate_in)
    }

    override fun animateOut(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_out)
    }

    override fun clearAnimation(target: View) {
        target.clearAnimation()
    }

    override fun scaleAndFadeIn(target: View, listener: AnimationCallbacks) {
        val duration = target.context.resources.getInteger(R.integer.zoom_pop_duration).toLong()
        // Scale and fade read separate duration resources, so the two can be tuned apart.
        val fadeDuration = target.context.resources.getInteger(R.integer.animation_duration_normal).toLong()

        // The view grows from zero to full size on both axes, pivoting on its centre (0.5 of its
        // own width and height).
        val scaleIn = ScaleAnimation(
            0f, 1f,
            0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
        ).apply {
            this.duration = duration
            // The third control value of 1.5 lifts the curve above 1, so the view overshoots full
            // size before settling back.
            interpolator = PathInterpolator(0.175f, 0.885f, 0.335f, 1.5f)
        }

        val fadeIn = AlphaAnimation(0f, 1f).apply {
            this.duration = fadeDuration
            interpolator = LinearInterpolator()
        }

        // Passing false keeps each child's own interpolator instead of sharing one. The listener
        // sits on the set, so it reports the combined animation, not each child.
        val animationSet = AnimationSet(false).apply {
            this.setAnimationListener(listener)
            addAnimation(scaleIn)
            addAnimation(fadeIn)
        }

        target.startAnimation(animationSet)
    }

    override fun animateWithAnimatorIn(target: View, listener: AnimatorCallbacks) {
        startAnimator(target, listener, R.animator.card_reveal_animator)
    }

    override fun animateEnter(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_enter)
    }

    override fun animateExit(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_exit)
    }

    override fun animateReveal(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_reveal)
    }

    override fun animateHide(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_hide)
    }

    override fun animateWithoutListener(target: View) {
        startAnimation(target, null, R.anim.animation_pop_in)
    }

    override fun animateText(target: TextView, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_text)
    }

    override fun pulseScale(target: LinearLayout) {
        // Each half of the pulse takes a third of the normal duration. With a normal duration of
        // 300 ms, grow and shrink run 100 ms each, 200 ms in all.
        val animDuration = target.resources.getInteger(R.integer.animation_duration_normal).toLong() / 3L
        target.animate()
            .scaleX(1.05f)
            .scaleY(1.05f)
            .setDuration(animDuration)
            .withEndAction {
                target.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(animDuration)
                    .start()
            }
            .start()
    }

    override fun animateTextIn(target: TextView, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_text_in)
    }

    override fun fadeInWithoutListener(target: View) {
        startAnimation(target, null, R.anim.animate_fade_in)
    }

    override fun animateSlide(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_slide)
    }

    override fun animateFlip(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_flip)
    }

    override fun animateSlideLeft(target: View, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_slide_left)
    }

    override fun animateGroup(target: ViewGroup, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_group)
    }

    override fun fadeAlpha(target: View, alpha: Float) {
        val fadeAnimDuration = target.resources.getInteger(R.integer.animation_duration_normal).toLong()
        target.animate()
            .alpha(alpha)
            .setDuration(fadeAnimDuration)
            .start()
    }

    override fun animateFrame(target: FrameLayout, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_frame)
    }

    override fun animateGroupSlide(target: ViewGroup, listener: AnimationCallbacks) {
        startAnimation(target, listener, R.anim.animate_group_slide)
    }

    override fun animateWithAnimatorOut(target: View, listener: AnimatorCallbacks) {
        startAnimator(target, listener, R.animator.card_flip_out_animator)
    }

    override fun animateReset(target: View) {
        startAnimation(target, null, R.anim.animate_reset)
    }

    override fun animateTextReset(target: TextView) {
        startAnimation(target, null, R.anim.animate_text_reset)
    }

    override fun resetTranslationY(view: View) {
        // Slides the view back to its untranslated vertical position over the normal duration.
        val duration = view.resources.getInteger(R.integer.animation_duration_normal).toLong()
        view.animate()
            .translationY(0F)
            .setDuration(duration)
            .start()
    }

    /**
     * JvmStatic exposes these as static methods, so they can be called without an AnimationHelper
     * instance.
     */
    companion object {
        @JvmStatic
        fun startAnimator(view: View, animatorListener: AnimatorCallbacks, animRes: Int) {
            // Camera distance is in pixels, so it is scaled by screen density. At density 2.0 it
            // becomes 16000.
            val scale = view.context.resources.displayMetrics.density
            // Larger camera distance keeps 3D rotations from being clipped
            view.cameraDistance = 8000 * scale

            val animator = AnimatorInflater.loadAnimator(view.context, animRes).apply {
                // An inflated animator has no target yet, so it is bound to this view before it
                // starts.
                setTarget(view)
                // AnimatorCallbacks also runs its onCleanup hook after onAnimationEnd.
                addListener(animatorListener)
            }
            animator.start()
        }

        @JvmStatic
        fun startAnimation(view: View, listener: Animation.AnimationListener?, animRes: Int) {
            // A new Animation is loaded on each call, so one call's listener is never attached to
            // another call's animation. A null listener means no callbacks.
            val animation = AnimationUtils.loadAnimation(view.context, animRes)
                .apply { setAnimationListener(listener) }
            view.startAnimation(animation)
        }
    }
}
