/*
 * Fills the badge label from a BadgeContent through the data-binding rebind cycle. setContent
 * stores the value, marks bit 0x1 under the object lock and requests a rebind. executeBindings
 * later copies and clears the bits in one locked step and writes the label if either bit is set.
 * Only the PriceText variant yields text; any other variant, or null, clears the label.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the badge text from its content. Dirty bits: 0x1 content, 0x2 full rebind.
 */
public final class GradientBadgeBinding2 extends GradientBadgeBinding {
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1;

    public GradientBadgeBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a two-slot array: slot 0 is the root frame and
        // slot 1 the label, as the constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private GradientBadgeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.badgeText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setContent(@Nullable BadgeContent content) {
        this.content = content;
        synchronized (this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings is
            // copying and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
        BadgeContent content = this.content;
        // Mask 0x3 covers both a content change and a full rebind, so after invalidateAll the
        // label is rewritten even if content never changed: 0x2 & 0x3 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            String text = content instanceof BadgeContent.PriceText ? ((BadgeContent.PriceText) content).getText() : null;
            TextViewBindingAdapter.setText(badgeText, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
