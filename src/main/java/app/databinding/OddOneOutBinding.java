/*
 * Binds an odd-one-out exercise screen. The exercise view model's StateFlow supplies instructions
 * and audio, and the lesson state's getEvents2 StateFlow supplies a check result; BindingAdapters
 * pushes all of them into the text, the player root, the sticky container and the divider. Setters
 * and field callbacks only set bits and request a rebind. executeBindings takes and clears the
 * bits under the lock, re-registers and re-reads each flow whose inputs are marked, applies only
 * the views whose masks match, and then runs the included player's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.model.learning.exercise.Audio;
import com.belriria.student.model.learning.exercise.OddOneOutExercise;

import adapters.BindingAdapters;
import evaluation.CheckResult;
import resource.Resource;
import app.lesson4.LessonSharedContract;
import app.di.viewmodel.OddOneOutView;

public final class OddOneOutBinding extends AudioPlayerListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    // Dirty bits: 1 exercise flow, 2 audio player, 4 check result flow, 8 exercise, 16 exercise list, 32 invalidate all
    private long mDirtyFlags;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The view at index 2, the sticky container, includes audio_player_view at index 4.
        // Indices 3 and 5 come from id lookups, 1 is the tagged instructions text and 0 the root.
        sIncludes.setIncludes(2, new String[]{"audio_player_view"}, new int[]{4}, new int[]{2131558444});

        SparseIntArray array = new SparseIntArray();
        sViewsWithIds = array;
        array.put(2131362082, 3);
        sViewsWithIds.put(2131362009, 5);
    }

    public OddOneOutBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OddOneOutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[5], (AudioPlayerViewBinding) bindings[4], (FrameLayout) bindings[2], (View) bindings[3], (TextView) bindings[1]);
        // invalidateAll() replaces this with 32 before the constructor returns.
        this.mDirtyFlags = -1L;

        setContainedBinding(audioPlayer);
        // The sticky container is tagged "sticky" instead of having its tag cleared like the other
        // views.
        stickyContainer.setTag("sticky");
        instructionsText.setTag(null);

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void setExerciseList(LessonSharedContract ess) {
        exerciseListState = ess;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(53);
        requestRebind();
    }

    @Override
    public final void setExercise(OddOneOutView vm) {
        exerciseHolder = vm;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    public final boolean onChangeInstructionsState(int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeExerciseState(int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OddOneOutView viewModel = exerciseHolder;
        LessonSharedContract lessonSharedContract = exerciseListState;
        Resource<CheckResult> resource = null;
        String str;
        Audio audio;

        // Mask 0x39 is bits 1, 8, 16 and 32: the exercise flow emitted, a new view model, a new
        // lesson state, or full invalidation. Bit 16 is included because setInstructions below
        // also takes the lesson state.
        if ((dirtyFlags & 0x39L) != 0) {
            kotlinx.coroutines.flow.StateFlow stateFlow;
            if (viewModel != null) {
                stateFlow = viewModel.getExercise();
            } else {
                stateFlow = null;
            }
            // Binds observed field 0 to the current exercise flow. A null view model passes null
            // and drops the old observation; later values arrive through onFieldChange(0, flow,
            // 0).
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
            OddOneOutExercise oddOneOutExercise;
            if (stateFlow != null) {
                oddOneOutExercise = (OddOneOutExercise) stateFlow.getValue();
            } else {
                oddOneOutExercise = null;
            }
            str = oddOneOutExercise != null ? oddOneOutExercise.getInstructions() : null;
            // Audio is read only under mask 0x29, bits 1, 8 and 32. For example, setExerciseList
            // alone gives flags 16, so audio stays null here and is also not applied below.
            if ((dirtyFlags & 0x29L) != 0 && oddOneOutExercise != null) {
                audio = oddOneOutExercise.getAudio();
            } else {
                audio = null;
            }
        } else {
            audio = null;
            str = null;
        }

        // 0x34 lies inside 0x3d, so this runs exactly when bit 4, 16 or 32 is set: the
        // check-result flow emitted, the lesson state changed, or all was invalidated.
        if ((dirtyFlags & 0x3dL) != 0 && (dirtyFlags & 0x34L) != 0) {
            kotlinx.coroutines.flow.StateFlow<Resource<CheckResult>> stateFlow2;
            if (lessonSharedContract != null) {
                stateFlow2 = lessonSharedContract.getEvents2();
            } else {
                stateFlow2 = null;
            }
            // Observed field 2 follows the lesson state's flow; a null lesson state drops it and
            // leaves the result null.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateFlow2);
            if (stateFlow2 != null) {
                resource = stateFlow2.getValue();
            }
        }

        if ((dirtyFlags & 0x29L) != 0) {
            // The player's root and the sticky container get the same audio, including null.
            BindingAdapters.setAudio(audioPlayer.getRoot(), audio);
            BindingAdapters.setAudio(stickyContainer, audio);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null resource still reaches setCheckResult, for example before any lesson state is
            // set.
            BindingAdapters.setCheckResult(divider, resource);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            BindingAdapters.setInstructions(instructionsText, str, lessonSharedContract);
        }
        executeBindingsOn(audioPlayer);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return audioPlayer.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the constructor's -1 and any pending bits with bit 32 alone, which every
            // mask above contains.
            mDirtyFlags = 0x20;
        }
        audioPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field ids map to bits: 0 (the exercise flow) to 1, 1 (the included player) to 2, and 2
        // (the check-result flow) to 4, each only for property id 0.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    kotlinx.coroutines.flow.StateFlow stateFlow = (kotlinx.coroutines.flow.StateFlow) obj;
                    if (i2 == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 4;
                            return true;
                        }
                    }
                }
                return false;
            }
            AudioPlayerViewBinding binding = (AudioPlayerViewBinding) obj;
            return onChangeInstructionsState(i2);
        }
        kotlinx.coroutines.flow.StateFlow stateFlow = (kotlinx.coroutines.flow.StateFlow) obj;
        return onChangeExerciseState(i2);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        audioPlayer.setLifecycleOwner(owner);
    }
}
