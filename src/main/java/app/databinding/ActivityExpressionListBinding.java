/*
 * Wraps the root FrameLayout of activity_expression_list and keeps an ExpressionListViewModel in a
 * public field for other code to read. There are no local fields, no dirty flags and an empty
 * executeBindings, so setModel only stores the reference and never requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dashboard.expressionlist.ExpressionListViewModel;

/**
 * activity_expression_list: the host of the expression list's graph. The model is held for the
 * screens; the layout binds nothing from it.
 */
public final class ActivityExpressionListBinding extends ViewDataBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    public ExpressionListViewModel model;

    public ActivityExpressionListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root, with no includes and no views looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityExpressionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setModel(@Nullable ExpressionListViewModel model) {
        this.model = model;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because executeBindings has nothing to apply; the requestRebind from
        // invalidateAll leads to an empty pass.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns false, so setting a variable by id never reaches the model; setModel is
        // the way in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
