/*
 * Shows or hides the shimmer root from the enabled flag held by the BadgeBinding base. setEnabled
 * stores the value, sets a dirty bit and requests a rebind, and executeBindings applies the
 * visibility whenever any bit is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * item_selectable_shimmer: the loading shimmer over a profile card; visible only while enabled.
 */
public class ItemSelectableShimmerBinding extends BadgeBinding {
    private long mDirtyFlags = -1;

    public ItemSelectableShimmerBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // Only the root is mapped, and no view field is read from the result.
        ViewDataBinding.mapBindings(component, root, 1, null, null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            // Bit 1 here and bit 2 from invalidateAll are not told apart: executeBindings acts on
            // any nonzero value.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as unhandled. The flag is set only through setEnabled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // safeUnbox turns a null enabled into false, so null and FALSE both hide the root and
            // only TRUE shows it.
            getRoot().setVisibility(safeUnbox(enabled) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
