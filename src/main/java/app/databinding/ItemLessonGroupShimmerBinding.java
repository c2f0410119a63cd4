/*
 * Controls a lesson group's loading shimmer through the group binding's setLessonGroup. That
 * method shows the shimmer frame while loading and removes it from layout otherwise. The
 * visibility change is applied at once rather than through a rebind, so executeBindings only
 * clears the dirty flag, and variables set on the binding are ignored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Placeholder of a lesson group while it loads, included by the group row: a shimmer, shown while
 * the group loads.
 */
public final class ItemLessonGroupShimmerBinding extends LessonGroupItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ShimmerFrameLayout rootLayout;
    private long mDirtyFlags = -1;

    public ItemLessonGroupShimmerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemLessonGroupShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's two-argument constructor takes only the component and root; this binding
        // keeps its own reference to the root view.
        super(bindingComponent, root);
        this.rootLayout = (ShimmerFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public void setLessonGroup(boolean isLoading) {
        // GONE, not INVISIBLE, so the shimmer takes no space once loading ends.
        rootLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and dropped; loading state arrives only through
        // setLessonGroup.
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
