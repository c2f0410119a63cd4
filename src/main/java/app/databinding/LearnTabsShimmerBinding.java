/*
 * Binds a layout whose only mapped view is its root. The constructor maps one slot, clears the
 * root's tag and queues a first pass. setChargedAlert marks bit 1 and requests a rebind, but
 * executeBindings only clears the flags, so no rebind changes a view. setVariable accepts no
 * variable id, so the flag can be set only through its typed setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Placeholder included by the Learn tab (layout learn_tabs_shimmer); a plain placeholder view; its one
 * variable, the flag the tab shows its HUD by, is only held (the tab sets the placeholder's visibility).
 */
public final class LearnTabsShimmerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private Boolean mChargedAlert;
    /**
     * The initial -1 sets every bit until the constructor's invalidateAll replaces it with 2. Bit
     * 1 marks chargedAlert and bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public LearnTabsShimmerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LearnTabsShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setChargedAlert(@Nullable Boolean chargedAlert) {
        this.mChargedAlert = chargedAlert;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false reports to generic callers that this layout has no variable with that
        // id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock makes hasPendingBindings false until the next setter
        // call or invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
