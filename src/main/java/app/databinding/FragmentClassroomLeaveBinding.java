/*
 * Binds the leave-class confirmation to a ClassroomMenuLeaveViewModel. One Boolean StateFlow,
 * observed in slot 0, enables or disables both buttons, and each button's click calls the model.
 * setViewModel, invalidateAll and onFieldChange set dirty bits under the binding's lock.
 * executeBindings takes those bits, re-reads the flow when any of them is set, and rebuilds the
 * listeners only on a new model or a full invalidation. The shared class model is only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.classroom.presentation.ClassroomViewModel;
import classroom.leave.ClassroomMenuLeaveViewModel;
import com.belriria.student.R;

import kotlinx.coroutines.flow.StateFlow;

/**
 * fragment_classroom_leave: "leave" runs onYesButtonClicked, "stay" onDismissClicked; both wait
 * while the leave request runs. Observed: 0 isLeaveInProgress. Dirty bits: 1 in progress,
 * 2 view model, 4 full invalidation.
 */
public final class FragmentClassroomLeaveBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button yesButton;
    @NonNull
    public final Button noButton;
    @Nullable
    public ClassroomMenuLeaveViewModel viewModel;
    /** The class's screen model; the sheet reads the class from it. */
    @Nullable
    public ClassroomViewModel sharedViewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yes_button, 1);
        sViewsWithIds.put(R.id.no_button, 2);
    }

    @NonNull
    public static FragmentClassroomLeaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_classroom_leave, root, attachToRoot);
    }

    public FragmentClassroomLeaveBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, then the two ids from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentClassroomLeaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll narrows them to 4.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.yesButton = (Button) bindings[1];
        this.noButton = (Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ClassroomMenuLeaveViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Nullable
    public ClassroomMenuLeaveViewModel getViewModel() {
        return this.viewModel;
    }

    @Nullable
    public ClassroomViewModel getSharedViewModel() {
        return this.sharedViewModel;
    }

    public void setSharedViewModel(@Nullable ClassroomViewModel sharedViewModel) {
        // No dirty bit is set and executeBindings never reads this field, so setting it schedules
        // no rebind.
        this.sharedViewModel = sharedViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone satisfies both masks in executeBindings, so earlier bits need not be kept.
            this.mDirtyFlags = 4L;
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
        // Variables are only set through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the flow in slot 0 reports changes. Anything else returns false, so no rebind is
        // requested.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassroomMenuLeaveViewModel model = this.viewModel;
        // Mask 7 includes the flow bit, so a change in progress state re-enables or disables the
        // buttons without touching the listeners.
        if ((dirtyFlags & 7) != 0) {
            StateFlow<Boolean> flow = model == null ? null : model.isLeaveInProgress();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            // A null model, flow or value counts as not in progress, which leaves both buttons
            // enabled.
            boolean inProgress = flow != null && Boolean.TRUE.equals(flow.getValue());
            this.yesButton.setEnabled(!inProgress);
            this.noButton.setEnabled(!inProgress);
        }
        // Mask 6 leaves out the flow bit. For example, dirty 1 skips this block, while dirty 2 or
        // 4 rebuilds both listeners around the current model, or clears them when the model is
        // null.
        if ((dirtyFlags & 6) != 0) {
            this.yesButton.setOnClickListener(model == null ? null : v -> model.onYesButtonClicked());
            this.noButton.setOnClickListener(model == null ? null : v -> model.onDismissClicked());
        }
    }
}
