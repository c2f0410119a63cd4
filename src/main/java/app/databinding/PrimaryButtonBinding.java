/*
 * Binds an update prompt: the UpdateVersionViewModel's message and button-label StateFlows fill a
 * message text view and an included loading_button, and a click on that button calls
 * onPrimaryButtonClicked. Setters and flow emissions set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, re-registers only the flows whose bits are set and
 * pushes the values into the child binding. Bit 2 is the message flow, 4 the label flow, 8 the
 * view model and 16 a full rebind; local slot 0 sets bit 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.updateversion.UpdateVersionViewModel;
import com.belriria.student.R;
import button.ButtonStyle;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

public final class PrimaryButtonBinding extends PrimaryButtonBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Created on first use and then reused, so rebinding with a new view model does not create a
     * new click handler.
     */
    private PrimaryClickHandler primaryClickHandler;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; the view model is set only through setViewModel.
        return false;
    }

    static {
        // Four slots: the root at 0 contains loading_button, stored at 2. A text view is at 1, and
        // the icon is mapped by id to 3.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"loading_button"}, new int[]{2}, new int[]{R.layout.loading_button});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.icon, 3);
    }

    public PrimaryButtonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PrimaryButtonBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (LoadingButtonBinding) bindings[2], (TextView) bindings[1]);
        // Replaced at once by invalidateAll, which sets bit 16.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.loadingButton);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // app.databinding.PrimaryButtonBindingBase
    public void setViewModel(UpdateVersionViewModel updateVersionViewModel) {
        this.viewModel = updateVersionViewModel;
        synchronized (this) {
            // Bit 8 is in masks 26, 28 and 24, so a new view model re-registers both flows and
            // rebinds the click handler.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included button gets the same owner so that its own registrations follow this
        // lifecycle.
        this.loadingButton.setLifecycleOwner(owner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are dirty or the included button still has bindings to
        // run.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, because it is in every mask executeBindings tests: 30, 26,
            // 28, 24 and 16.
            this.mDirtyFlags = 16L;
        }
        this.loadingButton.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object localFieldObjectRef, int fieldId) {
        // Slot 0 sets bit 1, slot 1 (the message flow registered in executeBindings) sets bit 2,
        // and slot 2 (the label flow) sets bit 4. Other slots, or slot 2 with a nonzero fieldId,
        // return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2 || fieldId != 0) {
                    return false;
                }
                // the primary button label changed
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            }
            return onTitleChanged(fieldId);
        }
        return onLoadingButtonChanged(fieldId);
    }

    public boolean onLoadingButtonChanged(int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public boolean onTitleChanged(int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives during this pass schedules
        // another one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UpdateVersionViewModel updateVersionViewModel = this.viewModel;
        PrimaryClickHandler clickHandler = null;
        String label = null;
        String message;
        // 30 is 16|8|4|2. Example: a message emission sets bit 2; 26 (16|8|2) matches so the
        // message is re-read, while 28 (16|8|4) and 24 (16|8) miss, leaving the label and click
        // handler untouched.
        if ((dirtyFlags & 30) != 0) {
            if ((dirtyFlags & 26) != 0) {
                StateFlow<String> messageFlow = updateVersionViewModel != null ? updateVersionViewModel.getMessage() : null;
                // Registers slot 1 on the message flow; with no view model it passes null and
                // drops the old registration.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, messageFlow);
                if (messageFlow != null) {
                    message = messageFlow.getValue();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
            if ((dirtyFlags & 28) != 0) {
                StateFlow<String> primaryButtonLabel = updateVersionViewModel != null ? updateVersionViewModel.getPrimaryButtonLabel() : null;
                // Slot 2 tracks the label flow, so its emissions come back through onFieldChange
                // as bit 4.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, primaryButtonLabel);
                if (primaryButtonLabel != null) {
                    label = primaryButtonLabel.getValue();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }
            // With no view model the click handler stays null, so the button is given no click
            // action.
            if ((dirtyFlags & 24) != 0 && updateVersionViewModel != null) {
                PrimaryClickHandler primaryClickHandler = this.primaryClickHandler;
                if (primaryClickHandler == null) {
                    primaryClickHandler = new PrimaryClickHandler();
                    this.primaryClickHandler = primaryClickHandler;
                }
                // bindViewModel stores the view model and returns the same handler object.
                clickHandler = primaryClickHandler.bindViewModel(updateVersionViewModel);
            }
        } else {
            clickHandler = null;
            message = null;
        }
        // Fixed button state, applied only on a full rebind: enabled, not loading, primary style.
        if ((dirtyFlags & 16) != 0) {
            this.loadingButton.setIsEnabled(Boolean.TRUE);
            this.loadingButton.setIsLoading(Boolean.FALSE);
            this.loadingButton.setStyle(ButtonStyle.PRIMARY);
        }
        if ((dirtyFlags & 28) != 0) {
            this.loadingButton.setText(label);
        }
        if ((24 & dirtyFlags) != 0) {
            this.loadingButton.setOnClick(clickHandler);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.messageView, message);
        }
        // Runs the included button's pending bindings on every pass, after its inputs were set
        // above.
        executeBindingsOn(this.loadingButton);
    }

    /**
     * Kotlin Function0 adapter that sends a click to the view model that was bound most recently.
     */
    public static final class PrimaryClickHandler implements Function0 {
        private UpdateVersionViewModel viewModel;

        public PrimaryClickHandler bindViewModel(UpdateVersionViewModel value) {
            this.viewModel = value;
            // Returning null for a null view model means the caller gets no handler to pass on.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            // Needs a non-null view model; executeBindings hands the handler out only after
            // binding a non-null one.
            this.viewModel.onPrimaryButtonClicked();
            return null;
        }
    }
}
