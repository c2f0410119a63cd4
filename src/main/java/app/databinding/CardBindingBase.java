/*
 * Keeps the header's four views and three bindable inputs (the caption's resource, a title string
 * and the level's ItemModel), each set through an abstract setter that the concrete subclass
 * implements. No observable local fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import levels.ItemModel;

/**
 * Base of the study plan's header (header_study_plan): the level's icon, a caption from a string
 * resource and the level's name.
 */
public abstract class CardBindingBase extends ViewDataBinding {
    @NonNull
    public final View background;
    @NonNull
    public final ShapeableImageView icon;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView titleText;
    /** The caption's string resource. */
    @Bindable
    protected Integer badgeCount;
    @Bindable
    protected String title;
    @Bindable
    protected ItemModel item;

    /**
     * Views arrive in the subclass's order; badgeText and titleText share a type, so swapping them
     * would still compile.
     */
    protected CardBindingBase(DataBindingComponent bindingComponent, View root, View background, ShapeableImageView icon,
            TextView badgeText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.background = background;
        this.icon = icon;
        this.badgeText = badgeText;
        this.titleText = titleText;
    }

    /**
     * Takes a boxed Integer, so null is accepted as well as a resource id; what the view shows
     * then is left to the subclass.
     */
    public abstract void setBadgeCount(@Nullable Integer badgeCount);

    public abstract void setTitle(@Nullable String title);

    public abstract void setItem(@Nullable ItemModel item);
}
