/*
 * Concrete binding that drives a linear progress indicator from a UiState whose state is a
 * StateFlow of Content. setUiState marks the binding dirty and requests a rebind. executeBindings
 * then reads uiState.state and registers that flow under local id 0, so each new emission comes
 * back through onFieldChange. It then passes the flow's current value to
 * BindingAdapters.setLessonProgress. A change to the state value, a replaced uiState and a reset
 * each set their own dirty bit, and any of them leads to the same progress update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.belriria.student.R;

import kotlinx.coroutines.flow.StateFlow;
import app.lesson2.Content;
import adapters.BindingAdapters;
import app.container.UiState;

@SuppressWarnings("unchecked")
public final class ToolbarFragmentBinding extends ToolbarProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // bindings has four slots: 0 is the root and 1 the progress indicator, both found by tag,
        // and 2 and 3 are found by these ids. Slot 2 is handed to the superclass as the toolbar.
        sViewsWithIds.put(R.id.selectWeekContent, 2);
        sViewsWithIds.put(R.id.fragmentContainer, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ToolbarFragmentBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, (LinearProgressIndicator) bindings[1], (MaterialToolbar) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root and progress views carry binding tags; mapBindings needed them to find the
        // views, and they are cleared now that the references are stored.
        this.rootLayout.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 the state value changed, 0x2 uiState was replaced, 0x4 reset.
                // executeBindings() tests all three with mask 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so uiState can only be set through setUiState.
        return false;
    }

    @Override
    public void setUiState(@Nullable UiState UiState) {
        this.uiState = UiState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the id under which executeBindings passes uiState.state to updateStateFlowRegistration.
            case 0 :
                return onChangeUiStateState((StateFlow<Content>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiStateState(StateFlow<Content> UiStateState, int fieldId) {
        // Only field id 0 counts as a change; any other id leaves the flags alone and reports
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UiState uiState = this.uiState;
        Content uiStateStateGetValue = null;
        StateFlow<Content> uiStateState = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (uiState != null) {
                    // read uiState.state
                    uiStateState = uiState.getState();
                }
                // Registers the flow read in this pass under local id 0, including when
                // uiStateState is null, so later emissions reach onFieldChange case 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiStateState);

                if (uiStateState != null) {
                    // read uiState.state.value
                    uiStateStateGetValue = uiStateState.getValue();
                }
        }
        // Example: the flow emits and onChangeUiStateState sets 0x1; the rebind sees 0x1 & 0x7 as
        // non-zero and passes the new value on. A null uiState passes null instead.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setLessonProgress(this.progress, uiStateStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;}
