/*
 * Binds a paywall layout to a view model and drives two included bindings, the header loading
 * button and the footer fine print. Setters and field callbacks only set bits (1 header, 2
 * isLoading flow, 4 footer, 8 title flow, 16 view model, 32 full pass) and request a rebind.
 * executeBindings takes and clears those bits and re-reads the isLoading and title StateFlows when
 * their bits are set. It then pushes values into the header, hands the view model to the footer
 * and runs both included passes.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.PurchaseViewModel;
import app.session.OtherPackagesView;

import button.ButtonStyle;
import kotlinx.coroutines.flow.StateFlow;

public final class PaywallBindingImpl extends ReviewListBinding {

    /**
     * Names the two included layouts by tag, puts their bindings in slots 1 and 2 of a 6-slot
     * array, and gives their layout resources. The id map below fills slots 3 to 5 with views
     * found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set. The invalidateAll() call in the constructor narrows it to 32.
     */
    private long mDirtyFlags = -1;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"loading_button", "paywall_fine_print_view"},
                new int[]{1, 2}, new int[]{2131558666, 2131558735});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131362301, 3);
        viewsWithIds.put(2131363202, 4);
        viewsWithIds.put(2131362823, 5);
    }

    public PaywallBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private PaywallBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        super(bindingComponent,
                root,
                (LoadingButtonBinding) bindings[1],
                (android.view.View) bindings[3],
                (ContentItemBinding) bindings[2],
                (RecyclerView) bindings[5]);
        // Registers the included bindings with this one, so their state counts in hasPendingBindings() and their
        // passes run from executeBindings().
        setContainedBinding(header);
        setContainedBinding(footer);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object data) {
        return false;
    }

    @Override
    public final void setViewModel(@Nullable OtherPackagesView viewModel) {
        this.viewModel = viewModel;
        // Every write to mDirtyFlags happens under the instance lock. executeBindings() reads and clears under
        // the same lock, so a bit set concurrently is never lost.
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        // Notifies property observers, then schedules a pass. Bit 16 alone is enough to re-read
        // both flows and re-pass the view model to the footer, because 16 & 50, 16 & 56 and 16 &
        // 48 are all nonzero.
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no bits of its own pending, this still reports true while either included
        // binding has work, so their pass is not skipped.
        return header.hasPendingBindings()
                || footer.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because a full pass covers every other bit and
            // earlier bits need not be kept.
            mDirtyFlags = 32L;
        }
        header.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        // Slots 1 and 3 are where the isLoading and title flows are registered in executeBindings,
        // while slots 0 and 2 go to the header and footer handlers. Only fieldId 0 counts as a
        // change. Returning false means the base class schedules nothing.
        switch (localFieldId) {
            case 0:
                return onHeaderChanged(fieldId);
            case 1:
                return onLoadingChanged(fieldId);
            case 2:
                return onFooterChanged(fieldId);
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Bit 1 here, and bit 4 in onFooterChanged, appear in none of the masks in executeBindings.
     * Such a change therefore only leads to a pass that runs the included bindings.
     */
    public final boolean onHeaderChanged(int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFooterChanged(int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLoadingChanged(int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PurchaseViewModel viewModel = this.viewModel;

        Boolean isLoading = null;
        StateFlow<Boolean> sharedFlowIsLoading = null;
        StateFlow<String> sharedFlowTitle = null;
        String stateFlowValueOrViewModelTitleGetValue = null;
        // Mask 50 is bits 32, 16 and 2: a full pass, a new view model or a new isLoading emission.
        // Example: an emission alone sets bit 2, which runs this block, but 2 & 56 is 0, so the
        // title is not re-read.
        if ((dirtyFlags & 50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading()
                    sharedFlowIsLoading = viewModel.isLoading();
                }
                // This is called even with a null flow, so the observer on slot 1 moves to the
                // current view model's flow or is released when there is none.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, sharedFlowIsLoading);

                if (sharedFlowIsLoading != null) {
                    // read isLoading.getValue()
                    isLoading = sharedFlowIsLoading.getValue();
                }
        }
        // Mask 56 is bits 32, 16 and 8: a full pass, a new view model or a title emission.
        if ((dirtyFlags & 56L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTitle()
                    sharedFlowTitle = viewModel.getTitle();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, sharedFlowTitle);

                if (sharedFlowTitle != null) {
                    // read sharedFlowTitle.getValue()
                    stateFlowValueOrViewModelTitleGetValue = sharedFlowTitle.getValue();
                }
        }
        if ((dirtyFlags & 50L) != 0) {

            this.header.setIsEnabled(isLoading);
        }
        if ((dirtyFlags & 32L) != 0) {

            this.header.setIsLoading(Boolean.FALSE);
            this.header.setStyle(ButtonStyle.GOLD);
        }
        if ((dirtyFlags & 56L) != 0) {

            this.header.setText(stateFlowValueOrViewModelTitleGetValue);
        }
        // Mask 48 reacts to the view model itself, not to emissions from its flows.
        if ((dirtyFlags & 48L) != 0) {

            this.footer.setViewModel(viewModel);
        }
        executeBindingsOn(this.header);
        executeBindingsOn(this.footer);
    }
}
