/*
 * Declares the view animations the UI can request, and AnimationHelper implements them. Most calls
 * take an AnimationCallbacks listener for view Animation events. The two Animator variants take
 * AnimatorCallbacks for property animators, and the rest run without any callback. No call keeps
 * state between invocations.
 */
package app.animation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

interface AnimationActions {
    fun animateIn(target: View, listener: AnimationCallbacks)

    fun animateOut(target: View, listener: AnimationCallbacks)

    fun clearAnimation(target: View)

    fun scaleAndFadeIn(target: View, callbacks: AnimationCallbacks)

    fun animateWithAnimatorIn(target: View, listener: AnimatorCallbacks)

    fun animateEnter(target: View, listener: AnimationCallbacks)

    fun animateExit(target: View, listener: AnimationCallbacks)

    fun animateReveal(target: View, callbacks: AnimationCallbacks)

    fun animateHide(target: View, listener: AnimationCallbacks)

    fun animateWithoutListener(target: View)

    fun animateText(target: TextView, listener: AnimationCallbacks)

    fun pulseScale(target: LinearLayout)

    fun animateTextIn(target: TextView, listener: AnimationCallbacks)

    fun fadeInWithoutListener(target: View)

    fun animateSlide(target: View, listener: AnimationCallbacks)

    fun animateFlip(target: View, listener: AnimationCallbacks)

    fun animateSlideLeft(target: View, listener: AnimationCallbacks)

    fun animateGroup(layout: ViewGroup, callbacks: AnimationCallbacks)

    /**
     * Animates toward the given alpha, starting from whatever alpha the view has at that moment.
     */
    fun fadeAlpha(target: View, alpha: Float)

    fun animateFrame(target: FrameLayout, listener: AnimationCallbacks)

    fun animateGroupSlide(layout: ViewGroup, callbacks: AnimationCallbacks)

    fun animateWithAnimatorOut(target: View, listener: AnimatorCallbacks)

    fun animateReset(target: View)

    fun animateTextReset(target: TextView)

    fun resetTranslationY(view: View)
}
