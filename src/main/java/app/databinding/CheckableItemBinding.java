/*
 * Exposes the row's checkbox and layout, passed in by a concrete subclass, and the CheckableItem
 * they are bound from.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import debuglessons.CheckableItem;

/**
 * Base of the debug lesson row: one checkbox in a linear layout, bound from a CheckableItem.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCheckBox checkBox;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Bindable and protected, with only a getter declared on this base and no setter.
     */
    @Bindable
    protected CheckableItem mItem;

    protected CheckableItemBinding(DataBindingComponent _bindingComponent, View _root, MaterialCheckBox checkBox, LinearLayout rootLayout) {
        // Zero local fields: the row observes nothing by itself.
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
    }

    @Nullable
    public CheckableItem getItem() {
        return mItem;
    }
}
