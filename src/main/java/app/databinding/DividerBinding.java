/*
 * Holds one divider view and a ClickAction callback that subclasses store through setCallback; no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DividerBinding extends ViewDataBinding {

    public settings.ClickAction callback;
    @NonNull
    public final View divider;

    public DividerBinding(
        DataBindingComponent _bindingComponent, View _root, View divider
    ) {
        // With 0 local observable fields, nothing inside the callback is watched for changes.
        super(_bindingComponent, _root, 0);
        this.divider = divider;
    }

    public abstract void setCallback(@Nullable settings.ClickAction callback);

}
