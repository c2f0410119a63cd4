/*
 * Maps a shimmer loading layout that has no dynamic values. The variable setter discards its
 * input, and each pass only clears the dirty bits. The class keeps only the root as a field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import loading.ShimmerModel;

public final class ShimmerLoadingBinding extends ShimmerLoadingBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray array = new SparseIntArray();
        sViewsWithIds = array;
        // One view found by id fills index 1 of the two mapped slots; index 0 is the root.
        array.put(2131363003, 1);
    }

    public ShimmerLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ShimmerLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) bindings[1];
        this.mDirtyFlags = -1L;

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The value is cast and then dropped. Any id returns true, and a non-null value that is
        // not a ShimmerModel throws ClassCastException.
        ShimmerModel shimmerModel = (ShimmerModel) variable;
        return true;
    }

    @Override
    public final void executeBindings() {
        // With nothing to apply, the pass only resets the bits that invalidateAll set, so
        // hasPendingBindings then reports false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // The constructor declares no observed fields, so field changes are always ignored.
        return false;
    }
}
