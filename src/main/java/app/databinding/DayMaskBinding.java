package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.streak.WeekPosition;

/**
 * Base of item_streak_day_mask, the shape laid over a streak day; it has no views of its own to
 * expose; the streak intro sets its colour, icon and week side.
 */
public abstract class DayMaskBinding extends ViewDataBinding {

    protected DayMaskBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    /** Where the mask stands: over the days of the week before or after (the streak intro's edges). */
    protected int mColor;
    protected Drawable mIcon;
    protected WeekPosition mWeek;

    public void setColor(int color) {
        mColor = color;
        invalidateAll();
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        invalidateAll();
    }

    public void setWeek(WeekPosition week) {
        mWeek = week;
        invalidateAll();
    }
}
