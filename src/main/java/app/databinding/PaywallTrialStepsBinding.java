/*
 * Binds a block of four trial-step rows. Each row is an included item_paywall_trial_step layout
 * with its own ImageTextBinding. The binding has no variables: a full invalidation sets bit 16,
 * and executeBindings then fills every row with fixed drawables and strings looked up through the
 * root view. Field changes on slots 0 to 3 set bits 1, 2, 4 and 8. The lifecycle owner,
 * invalidation, pending checks and binding passes are all forwarded to the four child bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belriria.student.R;
import androidx.appcompat.content.res.AppCompatResources;

public final class PaywallTrialStepsBinding extends PaywallTrialStepsBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value, since executeBindings reads no variable.
        return true;
    }

    static {
        // Seven slots: the root at 0 contains the four includes stored at 1 to 4, and two
        // id-mapped text views sit at 5 and 6.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"item_paywall_trial_step", "item_paywall_trial_step", "item_paywall_trial_step", "item_paywall_trial_step"}, new int[]{1, 2, 3, 4}, new int[]{R.layout.item_paywall_trial_step, R.layout.item_paywall_trial_step, R.layout.item_paywall_trial_step, R.layout.item_paywall_trial_step});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.textViewTitle, 5);
        sViewsWithIds.put(R.id.textViewDescription, 6);
    }

    public PaywallTrialStepsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PaywallTrialStepsBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The base receives the includes in the order 1, 4, 2, 3; changing an index changes which
        // step field gets which row.
        super(bindingComponent, root, (ImageTextBinding) bindings[1], (ImageTextBinding) bindings[4], (ImageTextBinding) bindings[2], (ImageTextBinding) bindings[3]);
        // Overwritten at once by invalidateAll, which sets bit 16 for the first bind.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each child is registered so that it joins this binding's rebind cycle.
        setContainedBinding(this.firstStep);
        setContainedBinding(this.secondStep);
        setContainedBinding(this.thirdStep);
        setContainedBinding(this.fourthStep);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Each of the four children gets the same owner as this binding.
        this.firstStep.setLifecycleOwner(owner);
        this.thirdStep.setLifecycleOwner(owner);
        this.fourthStep.setLifecycleOwner(owner);
        this.secondStep.setLifecycleOwner(owner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Pending if this binding's own flags are dirty or any child's bindings are; the first hit
        // returns.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstStep.hasPendingBindings()) {
            return true;
        }
        if (this.thirdStep.hasPendingBindings()) {
            return true;
        }
        if (this.fourthStep.hasPendingBindings()) {
            return true;
        }
        if (this.secondStep.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the only bit executeBindings tests, and each child is invalidated too, so
            // all five bindings bind on the next pass.
            this.mDirtyFlags = 16L;
        }
        this.firstStep.invalidateAll();
        this.thirdStep.invalidateAll();
        this.fourthStep.invalidateAll();
        this.secondStep.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object localFieldObjectRef, int fieldId) {
        // Slots 0, 1 and 2 set bits 1, 2 and 4 through the helpers below, and slot 3 sets bit 8
        // directly. Only fieldId 0 counts; other slots return false. None of these bits is 16, so
        // they do not rerun the constant assignments.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3 || fieldId != 0) {
                        return false;
                    }
                    // the fourth step layout changed
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return onThirdStepChanged(fieldId);
            }
            return onSecondStepChanged(fieldId);
        }
        return onFirstStepChanged(fieldId);
    }

    public boolean onFirstStepChanged(int mask) {
        // A nonzero fieldId is ignored; fieldId 0 sets bit 1.
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public boolean onSecondStepChanged(int mask) {
        // A nonzero fieldId is ignored; fieldId 0 sets bit 2.
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public boolean onThirdStepChanged(int mask) {
        // A nonzero fieldId is ignored; fieldId 0 sets bit 4.
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs only on bit 16. Every drawable and string comes from a fixed resource id, resolved
        // through the root view's context or resources on each full rebind.
        if ((dirtyFlags & 16) != 0) {
            this.firstStep.setLeftIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232085));
            this.firstStep.setTitleText(getRoot().getResources().getString(2132018437));
            this.firstStep.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231784));
            this.firstStep.setSubtitleText(getRoot().getResources().getString(2132018438));
            // The first row is the only one with no center icon; the other three each get a
            // drawable.
            this.firstStep.setCenterIcon(null);
            this.secondStep.setLeftIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232088));
            this.secondStep.setTitleText(getRoot().getResources().getString(2132018441));
            this.secondStep.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231785));
            this.secondStep.setSubtitleText(getRoot().getResources().getString(2132018442));
            this.secondStep.setCenterIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232087));
            this.thirdStep.setLeftIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232087));
            this.thirdStep.setTitleText(getRoot().getResources().getString(2132018443));
            this.thirdStep.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231786));
            this.thirdStep.setSubtitleText(getRoot().getResources().getString(2132018444));
            this.thirdStep.setCenterIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232085));
            this.fourthStep.setLeftIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232087));
            this.fourthStep.setTitleText(getRoot().getResources().getString(2132018439));
            this.fourthStep.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231783));
            this.fourthStep.setSubtitleText(getRoot().getResources().getString(2132018440));
            this.fourthStep.setCenterIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131232087));
        }
        // The children bind on every pass, even when bit 16 is clear, so their own pending changes
        // still apply.
        executeBindingsOn(this.firstStep);
        executeBindingsOn(this.thirdStep);
        executeBindingsOn(this.fourthStep);
        executeBindingsOn(this.secondStep);
    }
}
