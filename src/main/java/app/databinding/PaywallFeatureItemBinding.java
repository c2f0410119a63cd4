/*
 * Base for a one-text row that exposes its TextView and a nullable title variable; the setter is
 * left to a subclass, and the getter reads the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a paywall feature row (item_paywall_feature): one feature title next to a check mark.
 */
public abstract class PaywallFeatureItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @Bindable
    protected String title;

    protected PaywallFeatureItemBinding(DataBindingComponent _bindingComponent, View _root, TextView titleView) {
        // No local field slots, so the title is not registered for change callbacks here.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }
}
