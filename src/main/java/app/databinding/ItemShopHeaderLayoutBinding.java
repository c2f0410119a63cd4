/*
 * Shows a ProductItem.Header's name resource in the header row. setVariable stores the header and
 * sets bit 1, and invalidateAll sets bit 2. executeBindings clears the flags under the lock and
 * writes the text when either bit is set and a header is present.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.model.ProductItem;

/**
 * The shop list's header row (item_shop_header_layout): the root is the title, which shows the
 * header item's text (with or without the trial).
 */
public final class ItemShopHeaderLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView titleView;
    @Nullable
    private ProductItem.Header item;
    private long mDirtyFlags = -1;

    public ItemShopHeaderLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root, which is itself the title view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemShopHeaderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        // Bit 2 makes the first pass run, but without a header it writes nothing.
        invalidateAll();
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

    /** Every variable id is the row's item. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is taken as the item. A value that is not a Header throws ClassCastException, and
        // a null is stored.
        this.item = (ProductItem.Header) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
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
        // With a null header nothing is written, so the title keeps its text. For example,
        // setVariable(0, null) after a header leaves the old name showing.
        if ((dirtyFlags & 3L) != 0 && item != null) {
            titleView.setText(item.getNameRes());
        }
    }
}
