/*
 * Holds the single choice screen's views, found by mapBindings in a two-slot tree: the frame root
 * and the questions list. The view model can be set directly or through setVariable with id 74,
 * but nothing is bound from it. executeBindings is empty, hasPendingBindings always answers false
 * and no field change is handled, so a rebind changes no view.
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

import com.belriria.student.R;

import app.singlechoice.SingleChoiceViewModel;

/**
 * The single choice exercise (fragment_single_choice): its questions list, filled by the fragment
 * from the view model's question items.
 */
public final class FragmentSingleChoiceBinding extends ViewDataBinding {

    /**
     * No included layouts; only the list needs an id lookup, and it lands in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView questionsRecyclerView;
    @Nullable
    private SingleChoiceViewModel viewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.questionsRecyclerView, 1);
    }

    public FragmentSingleChoiceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into two slots: the root in slot 0 and the list in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSingleChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's binding tag is cleared here; setRootTag below then marks the root as
        // belonging to this binding.
        this.rootLayout.setTag(null);
        this.questionsRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_single_choice through DataBindingUtil, which returns the binding
        // registered for that layout.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_single_choice, root, attachToRoot);
    }

    public void setViewModel(@Nullable SingleChoiceViewModel viewModel) {
        this.viewModel = viewModel;
        // Tells listeners of this binding that property 74 changed; the binding itself reads
        // nothing from the view model.
        notifyPropertyChanged(74);
    }

    @Nullable
    public SingleChoiceViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 74 is the view model variable, and any other id is refused with false. A value of
        // another type fails the cast.
        if (variableId == 74) {
            setViewModel((SingleChoiceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, as this binding keeps no dirty flags.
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
