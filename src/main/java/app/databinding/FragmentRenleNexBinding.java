/*
 * Holds only the transcript screen's RecyclerView, which is the layout's root. There are no
 * variables, observed fields or dirty flags, so every binding callback is empty or returns false.
 * The constructor never calls invalidateAll, and with nothing to bind none is needed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;

/** The lesson transcript screen (fragment_lesson_transcript): its list of rows is the layout. */
public final class FragmentRenleNexBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentRenleNexBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, because the root is the list itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentRenleNexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static FragmentRenleNexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_lesson_transcript, which is the layout this class binds.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_lesson_transcript, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is declined.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing ever becomes pending, so no pass is scheduled.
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
