package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.faq.FaqItem;

/** A row of a settings-style list (item_settings_list); the shop's questions set their question on it. */
public abstract class SettingsItemBinding extends ViewDataBinding {

    protected SettingsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable FaqItem item);
}
