/*
 * Holds the drop-down notification's views and a bindable ProgressState item for a subclass to
 * apply. setItem is abstract, so storing and binding the item is left to that subclass, and
 * getItem only returns the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.notification.ProgressState;

/**
 * Base of the dropdown_notification_hud binding: title, text and footer of the drop-down
 * notification, with a shimmer while the title loads.
 */
public abstract class ActionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout footerView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ShimmerFrameLayout shimmerView;
    @NonNull
    public final TextView labelView;
    /**
     * Protected so the subclass's setItem can store it; nothing in this base changes it.
     */
    @Bindable
    protected ProgressState item;

    protected ActionBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout footerView,
            TextView descriptionView, TextView titleView, ShimmerFrameLayout shimmerView, TextView labelView) {
        // Zero observable local fields are passed up, so this base registers nothing to watch; any
        // observing of the item is the subclass's.
        super(_bindingComponent, _root, 0);
        this.footerView = footerView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.shimmerView = shimmerView;
        this.labelView = labelView;
    }

    public abstract void setItem(@Nullable ProgressState item);

    @Nullable
    public ProgressState getItem() {
        return item;
    }
}
