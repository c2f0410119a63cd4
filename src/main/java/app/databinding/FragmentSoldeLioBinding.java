/*
 * Holds the pair-matching screen's two lists, found by mapBindings in a three-slot tree with the
 * linear root in slot 0. The view model is only stored and announced as property 74, either
 * directly or through setVariable. executeBindings binds nothing, so callers reach the lists only
 * through the public fields.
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

import com.belriria.student.R;

import app.soldelio.SoldeLioViewModel;

/**
 * Match the pairs (fragment_match_the_pairs): the rows of fixed items with their pairs and the
 * answers still to place, both filled by the fragment from the view model.
 */
public final class FragmentSoldeLioBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView pairsRecyclerView;
    @NonNull
    public final RecyclerView optionsRecyclerView;
    @Nullable
    private SoldeLioViewModel viewModel;

    static {
        // Ids map to slots 1 and 2; slot 0 is the root, which needs no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pairsRecyclerView, 1);
        sViewsWithIds.put(R.id.optionsRecyclerView, 2);
    }

    public FragmentSoldeLioBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSoldeLioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag below puts this binding's own tag on it.
        this.rootLayout.setTag(null);
        this.pairsRecyclerView = (RecyclerView) bindings[1];
        this.optionsRecyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable SoldeLioViewModel viewModel) {
        this.viewModel = viewModel;
        // Only notifies listeners; no dirty flag is set and no rebind is requested.
        notifyPropertyChanged(74);
    }

    @Nullable
    public SoldeLioViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 74 is the view model variable; any other id is refused with false.
        if (variableId == 74) {
            setViewModel((SoldeLioViewModel) variable);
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
        // Always false, as there are no dirty flags to track.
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
