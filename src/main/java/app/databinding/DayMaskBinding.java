package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of item_streak_day_mask, the shape laid over a streak day; it has no views of its own to
 * expose and no variables.
 */
public abstract class DayMaskBinding extends ViewDataBinding {

    protected DayMaskBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
