/*
 * Binds a layout that has no data-driven views. The constructor maps the views, hands slots 2 and
 * 1 to TwoViewBinding, tags the root and calls invalidateAll, which sets the single flag and
 * requests a rebind. executeBindings then only clears that flag, and no observed field ever raises
 * it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding extends TwoViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers five view ids against slots 1 to 5 of the bindings array, while slot 0 holds
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363217, 1);
        sViewsWithIds.put(2131362085, 2);
        sViewsWithIds.put(2131362485, 3);
        sViewsWithIds.put(2131362195, 4);
        sViewsWithIds.put(2131362193, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ImageCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root plus the five registered ids, and only slots 0 to 2 are read by
        // the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    // bindings holds the layout's views at the indexes registered above
    private ImageCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.view.View) bindings[2], (android.view.View) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be found from that view
        // later.
        setRootTag(root);
        // Starts the first binding pass once every field is assigned.
        invalidateAll();
    }

    /**
     * 0x1 is the only flag, and hasPendingBindings() reports it until executeBindings() clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // TwoViewBinding reserves no local field slots, so no observed field can report here, and
        // false means no rebind is requested.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass has nothing to set and only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
