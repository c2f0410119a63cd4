/*
 * Gives the DayLabelBinding base its label view and binds no data. Every variable is accepted and
 * ignored, and executeBindings only clears the flag that invalidateAll set, so hasPendingBindings
 * turns false after one pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A weekday label of the streak row. The layout is the label alone, so the root is slot 0 and
 * there is nothing to bind; callers set the text themselves.
 */
public final class ItemStreakDayLabelBinding extends DayLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public ItemStreakDayLabelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemStreakDayLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single mapped slot is the root, handed to the base as the label view.
        super(bindingComponent, root, (TextView) bindings[0]);
        // labelView was just set by the super call, so this clears the root's binding tag.
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for any id, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are written, and clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
