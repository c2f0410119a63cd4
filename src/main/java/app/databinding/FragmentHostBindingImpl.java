/*
 * Binds a layout whose root is a ConstraintLayout and which declares no binding variables. The
 * public constructor has mapBindings split the view tree into a two-slot array, and the private
 * constructor takes slot 0 as the root. All state is one dirty-flag word, guarded by synchronizing
 * on this: invalidateAll() sets it and requests a rebind, executeBindings() only clears it, and
 * hasPendingBindings() reports whether it is nonzero. setVariable and onFieldChange always return
 * false, so no variable id or observed field is accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.component.AppComponent;

public final class FragmentHostBindingImpl extends StateItemBinding {

    /**
     * The layout includes no other layouts, so null is what mapBindings receives here.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout boundView0;
    private long dirtyFlags;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
        includes = includedLayouts;
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Registers one view id so that mapBindings places that view at slot 1 of the two-slot
        // array.
        sparseIntArray.put(2131362247, 1);
    }

    public FragmentHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private FragmentHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable-field slots are reserved, which is why onFieldChange has nothing to
        // route.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.boundView0 = constraintLayout;
        // mapBindings has already read the root's tag, so it is cleared before the root tag is
        // set.
        constraintLayout.setTag((Object) null);
        setRootTag(root);
        // Replaces the -1 above with 2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // No variable id is handled, so callers get false for every id.
        return false;
    }

    @Override
    public final void setValue(AppComponent appComponent) {
        // The value is stored without setting a dirty bit, and executeBindings() never reads it.
        this.value = appComponent;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only marks them done; hasPendingBindings()
            // then returns false until invalidateAll() is called again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this class ever sets, and any nonzero value counts as
            // pending.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
