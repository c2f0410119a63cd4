/*
 * Holds the title view and the bindable title string. A concrete subclass implements setTitle to
 * store and apply the value, while getTitle only returns the last stored string, or null before
 * any set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the item_support binding: one title text, no observable local fields.
 */
public abstract class ItemSupportBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @Bindable
    protected String title;

    protected ItemSupportBinding(Object _bindingComponent, View _root, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }

    /**
     * Each concrete binding decides how the string reaches titleView; this base only keeps the
     * field.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }
}
