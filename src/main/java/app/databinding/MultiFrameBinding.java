/*
 * Binds a milestone row: a ReachedMilestoneItem supplies title and description strings for two
 * text views, and the description also goes to setVisibleIfPresent. Nothing is observed, so only
 * setVariable and invalidateAll mark the binding dirty. Bit 1 means a new item, bit 2 a full
 * rebind, and executeBindings acts when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chatbot.ReachedMilestoneItem;
import adapters.BindingAdapters;
import com.belriria.student.R;

public final class MultiFrameBinding extends ReachedMilestoneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object localFieldObjectRef, int fieldId) {
        // With no observable fields, a field change never marks this binding dirty.
        return false;
    }

    static {
        // Ids fill slots 3 to 9; with slots 0 to 2 this gives the ten entries that mapBindings
        // fills.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.panelContainer, 3);
        sViewsWithIds.put(R.id.trailingContainer, 4);
        sViewsWithIds.put(R.id.trailingFrame, 5);
        sViewsWithIds.put(R.id.trailingIconContainer, 6);
        sViewsWithIds.put(R.id.trailingIconFrame, 7);
        sViewsWithIds.put(R.id.badgeIconContainer, 8);
        sViewsWithIds.put(R.id.badgeIconFrame, 9);
    }

    public MultiFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MultiFrameBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Only slots 1, 2, 5, 7 and 9 go to the base; slot 0 is kept here as the root layout.
        super(bindingComponent, root, (FrameLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (FrameLayout) bindings[7], (FrameLayout) bindings[9]);
        // Overwritten at once by invalidateAll, which sets bit 2 for the first full bind.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and the value is cast to ReachedMilestoneItem, so a value of
        // another type throws ClassCastException. A null value is allowed and clears both texts;
        // the method always returns true.
        this.item = (ReachedMilestoneItem) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, because mask 3 in executeBindings covers it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String titleStr;
        String descriptionStr;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once; a null item writes null to both text views.
        ReachedMilestoneItem item = this.item;
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                titleStr = item.getTitle();
                descriptionStr = item.getDescription();
            } else {
                titleStr = null;
                descriptionStr = null;
            }
        } else {
            titleStr = null;
            descriptionStr = null;
        }
        // Example: setVariable sets bit 1, 1 & 3 is nonzero, so both views are rewritten from the
        // new item and the description's visibility adapter is called again.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, descriptionStr);
            BindingAdapters.setVisibleIfPresent(this.descriptionView, descriptionStr);
            TextViewBindingAdapter.setText(this.titleView, titleStr);
        }
    }
}
