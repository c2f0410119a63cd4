/*
 * Binds one row of a pairing exercise to an ItemViewModel. setItem stores the model, marks bit 1
 * dirty and requests a rebind. executeBindings then copies the text, the pair text and the pair
 * state from the model into the two TextViews and the root layout. A full invalidation marks bit
 * 2, which runs the same three updates, so a fresh binding sets its views from null values even
 * before any item is set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import app.soldelio.ItemViewModel;

/**
 * One row of match the pairs (match_the_pairs_item): the fixed item, the answer paired with it,
 * and the row drawn by its pair state.
 */
public final class SoldeLioItemBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView pairTextView;
    @Nullable
    private ItemViewModel item;
    // Bit 1 the item, 2 a full rebind.
    private long mDirtyFlags = -1;

    public SoldeLioItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots, which the private constructor casts in this order: 0 the
        // root LinearLayout, 1 the item text and 2 the pair text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private SoldeLioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tag used to locate a view during mapping is cleared once the view is stored.
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        this.pairTextView = (TextView) bindings[2];
        this.pairTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The field is written before the dirty bit is set, so the rebind this call requests reads the
     * new item.
     */
    public void setItem(@Nullable ItemViewModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies property listeners with the item's generated id before the rebind is queued.
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Nullable
    public ItemViewModel getItem() {
        return item;
    }

    /**
     * Ignores variableId and treats any value as the item. A value that is not an ItemViewModel
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        setItem((ItemViewModel) variable);
        return true;
    }

    /**
     * Replaces all flags with bit 2 instead of OR-ing them. The item is still covered, because
     * executeBindings checks both bits together.
     */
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
        // With zero observable slots registered, there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemViewModel item = this.item;
        // Mask 3 covers bit 1 (the item) and bit 2 (a full rebind). For example, flags 2 after
        // construction or 1 after setItem both pass, while flags 0 skip all three updates.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, item != null ? item.getText() : null);
            TextViewBindingAdapter.setText(this.pairTextView, item != null ? item.getPairText() : null);
            // A null item passes a null pair state, and BindingAdapters.setPairState decides how
            // the root is drawn for it.
            BindingAdapters.setPairState(this.rootLayout, item != null ? item.getPairState() : null);
        }
    }
}
