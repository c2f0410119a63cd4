/*
 * Implements the header shimmer, whose root view is itself the ShimmerFrameLayout passed to the
 * base class. The loading flag arrives through setIsLoading, or through setVariable with the item
 * id, which forwards a Boolean there. The setter stores the flag, marks bit 1, notifies observers
 * and requests a rebind. executeBindings copies and clears the flags and, if either bit is set,
 * passes the same flag to both the visibility adapter and the placeholder loader, so whether the
 * shimmer is shown and whether it runs follow one value.
 */
package app.databinding;

import com.belriria.student.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import adapters.BindingAdapters;
import app.util.ImagePlaceholderLoader;

/**
 * The header shimmer: the root is the shimmer itself, visible and running only while loading.
 */
public final class ItemAssignmentGroupHeaderShimmerBinding extends ShimmerHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is isLoading, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemAssignmentGroupHeaderShimmerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the shimmer root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemAssignmentGroupHeaderShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ShimmerFrameLayout) bindings[0]);
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setIsLoading(@Nullable Boolean isLoading) {
        this.isLoading = isLoading;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.item) {
            // A non-Boolean value fails this cast with ClassCastException; null is stored as an
            // unset flag.
            setIsLoading((Boolean) variable);
            return true;
        }
        return false;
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
        // Read after the flags are cleared, so a concurrent setIsLoading either lands in this pass
        // or leaves a bit for the next one.
        Boolean isLoading = this.isLoading;
        // An unset flag counts as not loading: the shimmer is hidden and stopped.
        if ((dirtyFlags & 3L) != 0) {
            // Both calls get the same Boolean, including null.
            BindingAdapters.setVisible(this.shimmerLayout, isLoading);
            ImagePlaceholderLoader.setPlaceholder(this.shimmerLayout, isLoading);
        }
    }
}
