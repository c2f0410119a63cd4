/*
 * Holds a frame root and a recycler view, with nothing to bind. The constructor maps the views
 * under root into a two-slot array and keeps them. The remaining overrides accept no variables and
 * report no pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** fragment_lesson_menu: the lesson menu sheet's list; the fragment fills it. */
public final class FragmentDrariRiaBinding extends ViewDataBinding {
    /**
     * Maps the recycler view's id to slot 1 of the bindings array; the root takes slot 0 without
     * an entry.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belriria.student.R.id.recycler_view, 1);
    }

    public FragmentDrariRiaBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array that mapBindings returns: slot 0 is the root frame, slot 1
        // the recycler view, and no includes are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentDrariRiaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, so this binding registers no observables for onFieldChange to
        // hear about.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDrariRiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns the binding that the library creates for it, cast to
        // this type; with attachToRoot false the view is not added to root.
        return DataBindingUtil.inflate(inflater, com.belriria.student.R.layout.fragment_lesson_menu, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables or observed fields there is never anything for a rebind to apply.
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
