/*
 * Exposes a milestone row's title, description and three milestone frames, and holds a nullable
 * item readable through getItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chatbot.ReachedMilestoneItem;

/**
 * Base of the chatbot's reached-goal row: title, description and the three milestone frames the
 * list binder shows or animates one by one.
 */
public abstract class ReachedMilestoneBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout firstMilestone;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout secondMilestone;
    @NonNull
    public final FrameLayout thirdMilestone;
    @Bindable
    protected ReachedMilestoneItem item;

    /**
     * The arguments come as first frame, description, title, second frame, third frame. The frames
     * share FrameLayout and the texts share TextView, so swapped arguments of one type compile
     * silently.
     */
    protected ReachedMilestoneBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout firstMilestone,
            TextView descriptionView, TextView titleView, FrameLayout secondMilestone, FrameLayout thirdMilestone) {
        // No observed local fields; item is a plain variable.
        super(_bindingComponent, _root, 0);
        this.firstMilestone = firstMilestone;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.secondMilestone = secondMilestone;
        this.thirdMilestone = thirdMilestone;
    }

    @Nullable
    public ReachedMilestoneItem getItem() {
        // Returns the item as stored, or null if none was stored.
        return item;
    }
}
