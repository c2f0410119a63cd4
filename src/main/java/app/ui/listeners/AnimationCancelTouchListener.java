/*
 * Lets the user interrupt an animated scroll by touching the view: it holds the animator and the
 * scroll view that it watches together.
 */
package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public final class AnimationCancelTouchListener
implements View.OnTouchListener {
    public final ObjectAnimator animator;
    public final ScrollView scrollView;

    public AnimationCancelTouchListener(ObjectAnimator animator, ScrollView scrollView) {
        this.animator = animator;
        this.scrollView = scrollView;
    }

    // The first touch stops the animation and removes this listener.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.animator.cancel();
        this.scrollView.setOnTouchListener(null);
        // Returning false leaves the touch unconsumed, so the scroll view still handles this same
        // event as usual.
        return false;
    }
}
