/*
 * Fills a category cell from an ExpressionCategoryItem. setVariable accepts only BR.item and
 * passes it to setItem, which stores it, sets dirty bit 1, sends a change notice and requests a
 * rebind. executeBindings reads and clears the flags under the lock. On bit 1 or 2, it writes the
 * title and the expression count, but only when the item is an ExpressionCategoryItem.Category.
 * Any other item, or null, writes null to both views.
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

import category.ExpressionCategoryItem;
import com.belriria.student.BR;

/**
 * item_expression_category: a category cell of the Expressions page, its title and how many
 * expressions it holds. Dirty bits: 1 item, 2 full invalidation.
 */
public final class ItemExpressionCategoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Set to -1 by the constructor, then to 2 by invalidateAll before the first rebind.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView countView;
    @Nullable
    private ExpressionCategoryItem mItem;

    public ItemExpressionCategoryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are filled from binding tags: root, title and count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemExpressionCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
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
            setItem((ExpressionCategoryItem) variable);
            return true;
        }
        // Other ids are refused with false.
        return false;
    }

    public void setItem(@Nullable ExpressionCategoryItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = null;
        String count = null;
        // instanceof is also false for null, so a missing item and a non-Category item both clear
        // the cell.
        if ((dirtyFlags & 3) != 0 && this.mItem instanceof ExpressionCategoryItem.Category) {
            ExpressionCategoryItem.Category category = (ExpressionCategoryItem.Category) this.mItem;
            title = category.getCategory().getTitle();
            // The number is turned into text here; for example, 12 expressions shows "12". Passing
            // the int to setText would instead look it up as a resource.
            count = String.valueOf(category.getCategory().getNumberOfExpressions());
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.countView, count);
        }
    }
}
