/*
 * Concrete binding for a list row with a label and a separator view. It takes no variables and
 * observes nothing, so its only work is clearing the label text each time the binding is fully
 * invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ItemFunUpdateBinding extends ListItemLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The one mapped view id fills slot 2, which is the separator passed to the superclass.
        sparseIntArray.put(2131362285, 2);
    }

    public ItemFunUpdateBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFunUpdateBinding(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, (View) objs[2], (TextView) objs[1]);
        // The -1 is overwritten right away by invalidateAll, which sets bit 2.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable is refused, so nothing from outside changes what executeBindings writes.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Mask 3 includes bit 2 from invalidateAll, and on each such pass the label text is set to
        // null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.label, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit this class sets, so each pending rebind here comes from
            // invalidateAll.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
