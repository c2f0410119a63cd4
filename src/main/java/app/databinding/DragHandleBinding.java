/*
 * Binds a layout with nothing to bind: executeBindings only clears the dirty flags, so a rebind
 * never touches a view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The handle bar on top of a bottom sheet. No variables and no observables; includers only show or
 * hide its root.
 */
public final class DragHandleBinding extends ViewDataBinding {
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1, so
     * hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public DragHandleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps a single slot, the root FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private DragHandleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the plain tag put on the root by layout processing; setRootTag then stores this
        // binding under its own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so an includer that sets a variable on this binding gets
        // false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
