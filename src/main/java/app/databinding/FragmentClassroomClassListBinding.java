/*
 * Binds the Classroom class-list layout's views to fields and holds a class-list view model
 * without binding anything from it. mapBindings fills three slots from the id table, the private
 * constructor unpacks them, and setViewModel only stores the model. No dirty state is kept, so
 * hasPendingBindings is always false and executeBindings does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** fragment_classroom_class_list: the Classroom tab's toolbar and class list; the fragment fills the list. */
public final class FragmentClassroomClassListBinding extends ViewDataBinding {
    /**
     * Maps view ids to binding slots. Slot 0 is kept for the root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView classList;
    @Nullable
    public ClassroomClassListViewModel viewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belriria.student.R.id.toolbar, 1);
        sViewsWithIds.put(com.belriria.student.R.id.class_list, 2);
    }

    public FragmentClassroomClassListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, then the two ids from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentClassroomClassListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, before setRootTag tags the
        // root with this binding.
        this.rootLayout.setTag(null);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.classList = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ClassroomClassListViewModel viewModel) {
        // Stored only: no rebind is requested and executeBindings reads nothing from it.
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
