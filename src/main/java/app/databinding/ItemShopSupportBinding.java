/*
 * Wires the shop footer's two text views to a ShopViewModel through ClickCallback listeners. The
 * constructor creates one listener per view, with ids 1 and 2. The first executeBindings, forced
 * by invalidateAll, attaches them. onClick later reads the current view model and calls it
 * according to that id. Because the view model is read at click time, setting or replacing it
 * needs no rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callbacks.ShopViewModel;
import callback.ClickCallback;

/**
 * The shop list's footer row (item_shop_support): "Problem with Pro?" and "Restore purchases",
 * each handed to the shop's view model (the fragment sets it on the row, as on its item rows).
 */
public final class ItemShopSupportBinding extends ViewDataBinding implements ClickCallback.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView supportView;
    @NonNull
    public final TextView restoreView;
    @Nullable
    private ShopViewModel viewModel;
    /**
     * Created once in the constructor, so every rebind attaches the same instances.
     */
    private final View.OnClickListener supportClick;
    private final View.OnClickListener restoreClick;
    private long mDirtyFlags = -1;

    public ItemShopSupportBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemShopSupportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.supportView = (TextView) bindings[1];
        this.supportView.setTag(null);
        this.restoreView = (TextView) bindings[2];
        this.restoreView.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The ids given here are what onClick receives to tell the two views apart.
        supportClick = new ClickCallback(this, 1);
        restoreClick = new ClickCallback(this, 2);
        invalidateAll();
    }

    /**
     * Stored without a dirty bit or rebind, because only onClick reads it.
     */
    public void setViewModel(@Nullable ShopViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit, and it makes executeBindings attach the listeners.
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

    /** The row's item (the footer) carries nothing this row shows. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything.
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
        if ((dirtyFlags & 1L) != 0) {
            supportView.setOnClickListener(supportClick);
            restoreView.setOnClickListener(restoreClick);
        }
    }

    @Override
    public void onClick(int sourceId) {
        ShopViewModel viewModel = this.viewModel;
        // A click before a view model is set is ignored.
        if (viewModel == null) {
            return;
        }
        // Id 1, the support view's listener, calls onSubscribeClicked. Any other id, here 2 from
        // the restore view, calls onRestoreClicked.
        if (sourceId == 1) {
            viewModel.onSubscribeClicked();
        } else {
            viewModel.onRestoreClicked();
        }
    }
}
