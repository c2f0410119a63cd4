/*
 * Chat view helpers that slide a ConstraintLayout in or out through an AnimationActions runner and
 * attach an outside-touch listener to a TextView.
 */
package app.chatbot

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimationActions
import app.animation.AnimationCallbacks

fun ConstraintLayout.animateLayoutIn(animationRunner: AnimationActions) {
    // The layout is made visible before the animation starts so that it is drawn while animating,
    // and the callback sets visibility again.
    visibility = View.VISIBLE

    animationRunner.animateGroup(
        layout = this,
        callbacks = AnimationCallbacks({ visibility = View.VISIBLE })
    )
}

fun ConstraintLayout.animateLayoutOut(animationRunner: AnimationActions) {
    // The layout becomes GONE only in onEnd, so it stays visible while the slide plays.
    animationRunner.animateGroupSlide(
        layout = this,
        callbacks = AnimationCallbacks(onEnd = { visibility = View.GONE })
    )
}

@SuppressLint("ClickableViewAccessibility")
internal fun TextView.setOutsideTouchListener(onOutsideTouch: () -> Unit) {
    setOnTouchListener(OutsideTouchListener(this, onOutsideTouch))
}
