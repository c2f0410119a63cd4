/*
 * Switches the exercise screen between two lists. setViewModel stores the model and requests a
 * rebind, and executeBindings subscribes to the model's solutionItems StateFlow through slot 0.
 * Each emission comes back through onFieldChange, which sets the list bit so the next pass
 * recomputes visibility. After each pass, exactly one of cardsRecyclerView and
 * solutionsRecyclerView is visible.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.BindingAdapters;
import app.di.factories.LessonItem;
import app.di.factories.MemoryExerciseViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * fragment_memory_exercise: the board of cards until the exercise is checked, then the solved
 * pairs. Dirty bits: 0x1 viewModel.solutionItems, 0x2 viewModel, 0x4 full rebind.
 */
public final class FragmentMemoryExerciseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView cardsRecyclerView;
    @NonNull
    public final RecyclerView solutionsRecyclerView;
    @Nullable
    public MemoryExerciseViewModel viewModel;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public FragmentMemoryExerciseBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private FragmentMemoryExerciseBinding(DataBindingComponent component, View root, Object[] bindings) {
        // There is one observed slot, index 0, which holds the solutionItems flow.
        super(component, root, 1);
        this.cardsRecyclerView = (RecyclerView) bindings[1];
        this.solutionsRecyclerView = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cardsRecyclerView.setTag(null);
        this.solutionsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable MemoryExerciseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 74 is the id that setVariable routes here; notifying it tells listeners on this binding
        // that the variable changed.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 74) {
            setViewModel((MemoryExerciseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a value change in slot 0 counts. Anything else is declined, so no rebind is
        // scheduled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemoryExerciseViewModel viewModel = this.viewModel;
        // Mask 7 covers every bit, so a new model, a new list and a full rebind all take this
        // path.
        if ((dirtyFlags & 0x7L) != 0) {
            StateFlow<List<LessonItem>> solutions = viewModel != null ? viewModel.getSolutionItems() : null;
            // Re-registering with the current flow moves the subscription when the model changes,
            // and a null flow drops it.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, solutions);
            // A non-empty list means the exercise is solved. Two solved pairs hide the cards and
            // show the solutions; an empty list or no model shows the cards.
            boolean solved = solutions != null && !solutions.getValue().isEmpty();
            BindingAdapters.setVisible(cardsRecyclerView, !solved);
            BindingAdapters.setVisible(solutionsRecyclerView, solved);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set rather than or-ed, since bit 4 alone covers all the work.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
