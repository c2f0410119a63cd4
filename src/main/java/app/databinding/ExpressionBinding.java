/*
 * Renders one expression row: setItem stores the row's ExpressionItem.Expression, sets dirty bit 1
 * and asks for a rebind, and executeBindings then copies the expression's value and translation
 * into the two text views and shows or hides the favourite icon. The flags are read and reset
 * under the binding's lock before the item is read, so a setItem made during a run leaves its bit
 * for the next run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belriria.student.BR;
import com.belriria.student.model.learning.expression.Expression;
import expressions.ExpressionItem;

/**
 * item_expression: a row of the expression list, the expression, its translation and the
 * favourite mark. Dirty bits: 1 item, 2 full invalidation.
 */
public final class ExpressionBinding extends ViewDataBinding {
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView expressionText;
    @NonNull
    public final TextView translationText;
    @NonNull
    public final ImageView favouriteIcon;
    @Nullable
    public ExpressionItem.Expression item;

    public ExpressionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ExpressionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Set to all bits first; invalidateAll at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.expressionText = (TextView) bindings[1];
        this.expressionText.setTag(null);
        this.translationText = (TextView) bindings[2];
        this.translationText.setTag(null);
        this.favouriteIcon = (ImageView) bindings[3];
        this.favouriteIcon.setTag(null);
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
            setItem((ExpressionItem.Expression) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ExpressionItem.Expression item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners registered on this binding, which is itself observable, that item
        // changed, before the rebind is queued.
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
        // Mask 3 covers both bits, so a full invalidation rebinds even with no item. Example:
        // right after construction the flags are 2 and item is null, so both texts are set to null
        // and the icon is hidden; after setItem with a favourite expression the flags are 1 and
        // the icon becomes visible.
        if ((dirtyFlags & 3) != 0) {
            Expression expression = this.item == null ? null : this.item.getExpression();
            TextViewBindingAdapter.setText(this.expressionText, expression == null ? null : expression.getValue());
            TextViewBindingAdapter.setText(this.translationText, expression == null ? null : expression.getTranslation());
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout either way.
            this.favouriteIcon.setVisibility(expression != null && expression.isFavourite() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
