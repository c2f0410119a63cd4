/*
 * Holds the views of a card with a root layout, a frame, an info row and an action button. A
 * button state and an enabled flag are set through abstract setters that a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriria.student.custom_view.button.CustomButton;

import app.streak.intro.StreakIntroViewContract;

public abstract class ButtonCardBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE_FLAG = 0;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final CustomButton actionButton;

    public StreakIntroViewContract buttonState;
    public Boolean enabledFlag;

    /**
     * Views come in the order layout, info row, button, frame, unlike the field order. The 1
     * reserves one observed-field slot for the subclass.
     */
    public ButtonCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, LinearLayout linearLayout, CustomButton customButton, FrameLayout frameLayout) {
        super(bindingComponent, view, 1);
        root = constraintLayout;
        infoContainer = linearLayout;
        actionButton = customButton;
        frame = frameLayout;
    }

    /** The row the fragment fills with the weekday labels. */
    public LinearLayout getDaysLabelContainer() {
        // Callers get the infoContainer object itself, so views they add show up in that field as
        // well.
        return infoContainer;
    }

    /** The bottom bar holding the action button (the view of id 0x7f0a0043 in this layout). */
    public ConstraintLayout getActionButtonsView() {
        return root;
    }

    public abstract void setEnabledFlag(Boolean z);
    public abstract void setButtonState(StreakIntroViewContract streakIntroViewContract);
}
