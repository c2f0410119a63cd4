package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the item_selectable_shimmer binding (ItemSelectableShimmerBinding): a loading shimmer
 * laid over a row, shown while enabled.
 */
public abstract class BadgeBinding extends ViewDataBinding {
    @Bindable
    protected Boolean enabled;

    protected BadgeBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setEnabled(@Nullable Boolean enabled);
}
