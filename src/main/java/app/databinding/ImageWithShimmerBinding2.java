/*
 * Builds the image-with-shimmer binding from an inflated layout by looking up its two child views
 * by id and passing them to the base class. Having no variables, its rebind cycle only moves a
 * single invalidation bit: invalidateAll sets it and executeBindings clears it. hasPendingBindings
 * is therefore true only between those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * image_with_shimmer: both views are found by id, there are no variables.
 */
public final class ImageWithShimmerBinding2 extends ImageWithShimmerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Maps each view id to its slot in the array mapBindings returns: 1 for the image and 2
        // for the shimmer, with slot 0 kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.shimmerLayout, 2);
    }

    public ImageWithShimmerBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, matching the root plus the two ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageWithShimmerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (ShimmerFrameLayout) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root was found by its binding tag, so that tag is cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing needs binding beyond a full invalidation.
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
        return true;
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
}
