/*
 * Shows a paywall feature's title in a row whose text view is owned by the
 * PaywallFeatureItemBinding parent. setTitle stores the string in the parent's field, marks bit 1,
 * announces property 66 and queues a rebind; setVariable routes every id there. executeBindings
 * copies the flags under the lock and zeroes them. On either bit it writes the title, so a null
 * title empties the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the feature title; the check mark is drawn by the layout.
 */
public final class ItemPaywallFeatureBinding extends PaywallFeatureItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 1 is the title, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemPaywallFeatureBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: the root LinearLayout at 0 and the title at 1, which goes to the parent.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemPaywallFeatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(66);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A non-String value throws ClassCastException; null is allowed and clears the title.
        setTitle((String) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops any pending bit 1, which changes nothing since both bits lead to
            // the same write.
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
        String title = this.title;
        if ((dirtyFlags & 3L) != 0) {
            // The adapter leaves the view untouched when the text equals what it already shows.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
