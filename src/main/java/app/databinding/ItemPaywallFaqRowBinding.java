/*
 * Shows the question of a paywall FAQ entry in a row whose root view is the text itself, held by
 * the SingleTextBinding parent. setVariable and setTextState store the FaqItem in the parent's
 * field, mark bit 1 and queue a rebind; invalidateAll marks bit 2. When a bit is set,
 * executeBindings sets the text from the item's title resource. With no item, it leaves the
 * previous text in place.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.faq.FaqItem;

/**
 * One row of the paywall's FAQ (item_paywall_faq_row): the root is the text, which shows the
 * question of its FAQ item.
 */
public final class ItemPaywallFaqRowBinding extends SingleTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public ItemPaywallFaqRowBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemPaywallFaqRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is both the root and the text view passed to the parent.
        super(bindingComponent, root, (TextView) bindings[0]);
        this.textView.setTag(null);
        setRootTag(root);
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

    /** Every variable id is the row's FAQ item. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        setTextState((FaqItem) variable);
        return true;
    }

    @Override
    public void setTextState(@Nullable FaqItem faqItem) {
        // No property change is announced here; only the dirty bit and the rebind request drive
        // the update.
        this.textState = faqItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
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
        if ((dirtyFlags & 3L) != 0 && textState != null) {
            // getTitleRes yields a resource id, which setText resolves against the view's
            // resources.
            textView.setText(textState.getTitleRes());
        }
    }
}
