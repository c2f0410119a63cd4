/*
 * Binds an exercise screen: the view model's exercise and feedback StateFlows fill two text views,
 * and an included image_with_shimmer layout is bound as a child. setViewModel and flow emissions
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock, re-registers only the flows whose bits are set and writes only the affected views. Bit
 * 1 is the exercise flow, 2 the feedback flow, 8 the view model and 32 a full rebind; local slot 2
 * sets bit 4. The lifecycle owner, pending checks, invalidation and binding passes are all
 * forwarded to the child binding.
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

import app.lesson4.LessonSharedContract;
import adapters.BindingAdapters;
import com.belriria.student.R;
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelOverlay;
import com.belriria.student.model.learning.exercise.CalroRelExercise;
import resource.Resource;
import calroRel.ExerciseViewModel;
import kotlinx.coroutines.flow.StateFlow;

public final class CalroRelExerciseBinding extends CalroRelExerciseBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; the view models arrive only through the typed setters below.
        return false;
    }

    static {
        // Six binding slots; the image_with_shimmer layout sits inside the view at index 2, and
        // its binding is stored at index 4.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        includes.setIncludes(2, new String[]{"image_with_shimmer"}, new int[]{4}, new int[]{R.layout.image_with_shimmer});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps the imageGuideline id to slot 5, which the private constructor casts to
        // CalroRelOverlay.
        sparseIntArray.put(R.id.imageGuideline, 5);
    }

    public CalroRelExerciseBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of six views or bindings, which
        // the private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CalroRelExerciseBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[2], (ImageWithShimmerBinding) bindings[4], (TextView) bindings[1], (TextView) bindings[3], (ConstraintLayout) bindings[0], (CalroRelOverlay) bindings[5]);
        // The all-ones value is replaced at once by invalidateAll, which sets bit 32 so that the
        // first executeBindings pass runs every branch.
        this.mDirtyFlags = -1L;
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.container.setTag(null);
        // Registers the included binding as a child so that it takes part in this binding's rebind
        // cycle.
        setContainedBinding(this.imageWithShimmer);
        this.instructionsView.setTag(null);
        this.resultView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // app.databinding.CalroRelExerciseBindingBase
    public void setViewModel(ExerciseViewModel exerciseViewModel) {
        this.exerciseViewModel = exerciseViewModel;
        // Bit 8 is in masks 41 and 42, so a new view model makes the next pass re-read and
        // re-register both flows.
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(74);
        // Schedules the rebind instead of binding now, so several setter calls can merge into one
        // executeBindings pass.
        requestRebind();
    }

    @Override // app.databinding.CalroRelExerciseBindingBase
    public void setCalroRelViewModel(LessonSharedContract lessonSharedContract) {
        this.calroRelViewModel = lessonSharedContract;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The child gets the same owner so that its own flow registrations are collected within
        // the same lifecycle.
        this.imageWithShimmer.setLifecycleOwner(owner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or the child binding still has
        // one.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.imageWithShimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them; bit 32 alone is enough because every mask
            // in executeBindings includes it.
            this.mDirtyFlags = 32L;
        }
        // The child is invalidated as well, so a full rebind also reaches the included layout.
        this.imageWithShimmer.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object localFieldObjectRef, int fieldId) {
        // Routes a change by local slot: slot 0 is the exercise flow registered in
        // executeBindings, slot 1 the feedback flow, and slot 2 sets bit 4. Any other slot, or
        // slot 2 with a nonzero fieldId, returns false and marks nothing.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2 || fieldId != 0) {
                    return false;
                }
                // the included image layout changed
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            }
            return onFeedbackChanged(fieldId);
        }
        return onInstructionsChanged(fieldId);
    }

    public boolean onFeedbackChanged(int mask) {
        // Only fieldId 0 (BR._all) is acted on; it sets bit 2, so only the feedback branch reruns.
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public boolean onInstructionsChanged(int mask) {
        // Only fieldId 0 is acted on; it sets bit 1, so only the instructions branch reruns.
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String str;
        Resource resource;
        // Snapshotting and clearing under the lock means a change that arrives during binding sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so that both flows come from the same view model within this
        // pass.
        ExerciseViewModel exerciseViewModel = this.exerciseViewModel;
        // 43 is 32|8|2|1. Example: a feedback emission sets only bit 2, so 41 (32|8|1) misses and
        // the instructions view is left alone, while 42 (32|8|2) rewrites the result view.
        if ((43 & dirtyFlags) != 0) {
            long j = 41;
            StateFlow instructions = null;
            if ((dirtyFlags & j) != 0) {
                if (exerciseViewModel != null) {
                    instructions = exerciseViewModel.getExercise();
                }
                // Re-registers slot 0 on the current flow; with no view model it passes null,
                // which drops the earlier registration.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, instructions);
                // The value must be a CalroRelExercise or null, or the cast throws.
                CalroRelExercise calroRelExercise = instructions == null ? null : (CalroRelExercise) instructions.getValue();
                // A null exercise, or a flow holding null, gives null text rather than an
                // exception.
                if (calroRelExercise != null) {
                    str = calroRelExercise.getInstructions();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            long j2 = 42;
            if ((dirtyFlags & j2) != 0) {
                StateFlow feedback = exerciseViewModel != null ? exerciseViewModel.getFeedback() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, feedback);
                // The Resource goes to the adapter as is, and it may be null.
                resource = feedback == null ? null : (Resource) feedback.getValue();
            } else {
                resource = null;
            }
        } else {
            // Both values stay null here, but the writes below are skipped by the same masks, so
            // the views keep their text.
            str = null;
            resource = null;
        }
        if ((dirtyFlags & 41) != 0) {
            TextViewBindingAdapter.setText(this.instructionsView, str);
        }
        if ((42 & dirtyFlags) != 0) {
            BindingAdapters.setResourceText(this.resultView, resource);
        }
        // Runs the child's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(this.imageWithShimmer);
    }
}
