/*
 * Binds the class menu layout, whose root view is itself the RecyclerView, and stores a menu view
 * model without reading it. With no observed fields or dirty bits, hasPendingBindings is always
 * false and executeBindings is empty.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.classroom.menu.ClassroomMenuViewModel;

/** fragment_classroom_menu: the class menu's list; the fragment fills it from the model's items. */
public final class FragmentClassroomMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView menuList;
    @Nullable
    public ClassroomMenuViewModel viewModel;

    public FragmentClassroomMenuBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: the only mapped view is the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentClassroomMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.menuList = (RecyclerView) bindings[0];
        // Clears the root's layout tag before setRootTag tags it with this binding.
        this.menuList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ClassroomMenuViewModel viewModel) {
        // Stored only: nothing is rebound when it changes.
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
