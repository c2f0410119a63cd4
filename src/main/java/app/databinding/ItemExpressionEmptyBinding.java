/*
 * Chooses the message for an empty expression list. setVariable stores an ExpressionItem.Empty for
 * BR.item only, sets dirty bit 1 and requests a rebind. On bit 1 or 2, executeBindings shows the
 * favourites string when the item's type is ExpressionListType.Favourite, and the general string
 * otherwise. The TextView is the layout's root, so it is both the bound view and the holder of the
 * root tag.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.BR;
import com.belriria.student.R;
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType;
import expressions.ExpressionItem;

/**
 * item_expression_empty: the empty expression list's message, worded for favourites apart from the
 * other lists. Dirty bits: 1 item, 2 full invalidation.
 */
public final class ItemExpressionEmptyBinding extends ViewDataBinding {
    private long mDirtyFlags;
    @NonNull
    public final TextView messageView;
    @Nullable
    public ExpressionItem.Empty item;

    public ItemExpressionEmptyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is filled: the root, which is the message view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemExpressionEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.messageView = (TextView) bindings[0];
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.item) {
            // Writing the public field directly skips the dirty bit; go through setVariable to
            // have the change shown.
            this.item = (ExpressionItem.Empty) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(BR.item);
            requestRebind();
            return true;
        }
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 3) != 0) {
            // A null item, or any type other than Favourite, picks the general message.
            boolean favourites = this.item != null && this.item.getType() instanceof ExpressionListType.Favourite;
            // Both values are string resources, so setText resolves them against the view's
            // resources.
            this.messageView.setText(favourites ? R.string.expression_list_empty_favourite : R.string.expression_list_empty);
        }
    }
}
