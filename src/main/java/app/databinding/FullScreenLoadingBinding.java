/*
 * Wraps the full-screen loading overlay's tree. The progress bar in slot 1 is passed to
 * OverlayBinding, and the frame root is slot 0. No variable or field change is accepted, and
 * executeBindings only clears the flag that invalidateAll sets, so a pass changes no view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds nothing: the loading overlay only has to be inflated.
 */
public final class FullScreenLoadingBinding extends OverlayBinding {
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1;

    public FullScreenLoadingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, both found through binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FullScreenLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[1]);
        this.progressView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, and it leaves hasPendingBindings false
            // afterwards.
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
            // Any nonzero value marks a pass as pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
