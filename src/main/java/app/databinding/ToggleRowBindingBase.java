package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the Learn list's row to the previous or next level (item_adjacent_level): its chevron,
 * the level indicator, the lock and the two texts.
 */
public abstract class ToggleRowBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView chevron;
    @NonNull
    public final ConstraintLayout indicator;
    @NonNull
    public final View container;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    protected ToggleRowBindingBase(DataBindingComponent _bindingComponent, View _root, ImageView chevron,
            ConstraintLayout indicator, View container, TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.chevron = chevron;
        this.indicator = indicator;
        this.container = container;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
