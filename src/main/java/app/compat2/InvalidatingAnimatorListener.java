/*
 * Animator update listener that makes the owner's container redraw its parent on each frame of a
 * ValueAnimator.
 */
package app.compat2;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.ContainerOwner;

public final class InvalidatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActionModeHost owner;
    public final View view;

    public InvalidatingAnimatorListener(ActionModeHost owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * The owner must be a ContainerOwner.UpdateCallback at runtime, and its container's parent
     * must be a View, or these casts throw ClassCastException.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Redraw the parent of the owner's container on every animation frame.
        ((View) ((ContainerOwner.UpdateCallback) owner).outer.containerView.getParent()).invalidate();
    }
}
