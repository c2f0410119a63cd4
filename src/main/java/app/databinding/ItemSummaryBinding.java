/*
 * Abstract binding for a layout with a title TextView, a value TextView and two included
 * LoadingButtonBinding items, bound to an InAppMessageView model that subclasses set through
 * setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.inappmessage.InAppMessageView;

public abstract class ItemSummaryBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final LoadingButtonBinding leftItem;
    @NonNull
    public final LoadingButtonBinding rightItem;
    @NonNull
    public final TextView valueView;

    public abstract void setModel(@Nullable InAppMessageView model);

    public ItemSummaryBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , TextView TitleView, LoadingButtonBinding LeftItem, LoadingButtonBinding RightItem
        , TextView ValueView) {
        // Three local field slots are reserved in the base, so local field ids reported to
        // onFieldChange run from 0 to 2.
        super(_bindingComponent, _root, 3);
        this.titleView = TitleView;
        this.leftItem = LeftItem;
        this.rightItem = RightItem;
        this.valueView = ValueView;
    }
    @Nullable
    public InAppMessageView model;
}
