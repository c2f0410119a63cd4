/*
 * Binds the blanks exercise screen to a BlanksViewModel and a lesson footer model. The setters
 * only store a model, set a dirty bit and request a rebind. executeBindings then registers four
 * StateFlows as local fields 0 to 3. Each emission comes back through onFieldChange as 1 shifted
 * left by its id, so the next pass updates only the views that depend on it. The included audio
 * player and answer input bindings get the view model in the same pass and are bound right after
 * it. Invalidation, pending checks and the lifecycle owner are passed on to them as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.belriria.student.R;
import com.belriria.student.feature.dashboard.learning.exercise.common.gap_in_text.GapTextView;
import com.belriria.student.model.learning.exercise.Audio;
import com.belriria.student.model.learning.exercise.BlanksExercise;

import adapters.BindingAdapters;
import app.lesson4.LessonSharedContract;
import blanks.BlanksViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * fragment_blanks: the exercise's audio, the text with its gaps, and the answer input bar while a
 * gap is being filled. Dirty bits: 0x1 model.exercise, 0x2 model.solvingFieldText,
 * 0x4 model.activeGapIndex, 0x8 footerModel.isLoading, 0x10 model, 0x20 footerModel, 0x40 full rebind.
 */
public final class FragmentBlanksBinding extends GapTextBinding {

    /**
     * There are ten bound views. Slot 1 (the container) includes audio_player_view as slot 8, and
     * slot 7 (the footer layout) includes user_input_view as slot 9. These two slots reach the
     * super constructor as its first and last view arguments.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes.setIncludes(1, new String[]{"audio_player_view"}, new int[]{8}, new int[]{R.layout.audio_player_view});
        sIncludes.setIncludes(7, new String[]{"user_input_view"}, new int[]{9}, new int[]{R.layout.user_input_view});
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public FragmentBlanksBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBlanksBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (AudioPlayerViewBinding) bindings[8], (FrameLayout) bindings[1], (View) bindings[3],
                (ConstraintLayout) bindings[5], (GapTextView) bindings[6], (FrameLayout) bindings[4], (TextView) bindings[2],
                (ConstraintLayout) bindings[7], (AnswerInputBindingBase) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.typeText.setTag(null);
        this.contentDivider.setTag(null);
        this.contentView.setTag(null);
        this.contentLayout.setTag(null);
        this.contentText.setTag(null);
        this.footerViewLayout.setTag(null);
        setContainedBinding(this.headerView);
        setContainedBinding(this.footerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable BlanksViewModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public void setFooterModel(@Nullable LessonSharedContract footerModel) {
        this.footerModel = footerModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; the models are set only through setModel and setFooterModel.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so their own StateFlow bindings are collected
        // under this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
        footerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 are the flows registered below; each sets its own bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 3) {
            synchronized (this) {
                // For example, the footer's loading flow is local field 3, so its emission sets 1
                // << 3 = 0x8, the bit that the 0x68 mask below tests.
                mDirtyFlags |= 1L << localFieldId;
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
        BlanksViewModel model = this.model;
        LessonSharedContract footerModel = this.footerModel;
        // 0x51 is the exercise bit, the model bit and the full-rebind bit. Re-registering local
        // field 0 with a new model's flow, or with null, replaces the previous registration. A
        // missing exercise or value passes null audio.
        if ((dirtyFlags & 0x51L) != 0) {
            StateFlow<BlanksExercise> exercise = model != null ? model.getExercise() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, exercise);
            Audio audio = exercise != null && exercise.getValue() != null ? exercise.getValue().getAudio() : null;
            BindingAdapters.setAudio(container, audio);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            StateFlow<CharSequence> text = model != null ? model.getSolvingFieldText() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, text);
            // A null flow or value clears the text.
            contentText.setText(text != null ? text.getValue() : null);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            StateFlow<Long> activeGap = model != null ? model.getActiveGapIndex() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, activeGap);
            // The input bar shows while a gap is being filled.
            BindingAdapters.setVisible(footerViewLayout, activeGap != null && activeGap.getValue() != null);
        }
        // 0x68 pairs the footer model bit with the loading bit, so replacing only the exercise
        // model leaves this block untouched.
        if ((dirtyFlags & 0x68L) != 0) {
            // A null footer model, flow or value unboxes to false, which leaves the gaps enabled.
            StateFlow<Boolean> loading = footerModel != null ? footerModel.isLoading() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, loading);
            // While the lesson checks the answer, the gaps take no taps.
            contentText.setEnabled(!ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null));
        }
        // Runs only when the view model itself is replaced or on a full rebind; emissions of its
        // flows do not pass the model on again.
        if ((dirtyFlags & 0x50L) != 0) {
            headerView.setViewModel(model);
            footerView.setViewModel(model);
        }
        // Bound after their view model is set, so the included views reflect it in this same pass.
        executeBindingsOn(headerView);
        executeBindingsOn(footerView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending.
        return headerView.hasPendingBindings() || footerView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // Also invalidates the included bindings, so a full rebind redraws the audio player and
        // input bar too.
        headerView.invalidateAll();
        footerView.invalidateAll();
        requestRebind();
    }
}
