/*
 * Binds a header card to a PracticeExpressionsView through two of its state flows, registered as
 * local fields 0 and 1, and drives an included loading-button binding. A flow emission sets bit 1
 * or 2 through onFieldChange. A new model sets bit 4, which re-registers both flows and rebinds
 * the click handler. Full invalidation (bit 8) also sets the include's fixed loading flag, style
 * and text. executeBindings hands values to the include through its setters and then runs the
 * include's own bindings in the same pass; invalidateAll, hasPendingBindings and setLifecycleOwner
 * each extend to the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.lessons.PracticeExpressionsStatistics;
import app.practice.coroutines.PracticeExpressionsView;
import button.ButtonStyle;
import com.airbnb.lottie.LottieAnimationView;
import com.belriria.student.R;
import com.robinhood.ticker.TickerView;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

/**
 * practice_vocabulary_strength_header: the expression count and average score from the model's
 * statistics, the start-passive-lesson button (enabled as the model says, its click hideKeyboard,
 * which starts that lesson). Observed: 0 statistics, 1 button enabled. Dirty bits: 1 statistics,
 * 2 enabled, 4 model, 8 full invalidation.
 */
public final class PracticeVocabularyStrengthHeaderBinding extends TickerBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Created on first need and then reused, so a new model rebinds the same handler instead of
     * making a new one.
     */
    private StartLessonHandler startLessonHandler;

    static {
        // Root (the card) slot 0, count text 1 (binding_1), the loading_button include 2; divider,
        // ticker, animation slots 3, 4, 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits under layout index 0, the root, and fills slot 2 with the
        // loading_button binding.
        sIncludes.setIncludes(0, new String[]{"loading_button"}, new int[]{2}, new int[]{R.layout.loading_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.ticker, 4);
        sViewsWithIds.put(R.id.animation, 5);
    }

    public PracticeVocabularyStrengthHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PracticeVocabularyStrengthHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call lists the slots in the parent constructor's order, not in slot-number
        // order.
        super(bindingComponent, root, (LoadingButtonBinding) bindings[2], (View) bindings[3], (TextView) bindings[1],
                (ConstraintLayout) bindings[0], (TickerView) bindings[4], (LottieAnimationView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.countText.setTag(null);
        // Makes this binding the include's container, so the include's rebind requests go through
        // this one.
        setContainedBinding(this.headerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // The include is invalidated too, so its bindings are redone when executeBindingsOn runs.
        this.headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the include still has work.
        return this.headerView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setModel(PracticeExpressionsView model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the include observes against the same lifecycle owner as this binding.
        this.headerView.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (field id 0) count. Local field 0, the statistics flow, sets
        // bit 1; any other slot (here slot 1, the enabled flow) sets bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= localFieldId == 0 ? 1 : 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PracticeExpressionsView model = this.model;
        PracticeExpressionsStatistics statistics = null;
        Boolean enabled = null;
        // Mask 13 means statistics changed, the model changed or a full rebind is due. The current
        // model's flow, or none, replaces whatever slot 0 watched before.
        if ((dirtyFlags & 13) != 0) {
            StateFlow<PracticeExpressionsStatistics> flow = model == null ? null : model.getExpressionStatistics();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            statistics = flow == null ? null : flow.getValue();
        }
        // Mask 14 means enabled changed, the model changed or a full rebind is due, and the same
        // replacement is done for slot 1.
        if ((dirtyFlags & 14) != 0) {
            StateFlow<Boolean> flow = model == null ? null : model.isStartPassiveExpressionsLessonButtonEnabled();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
            enabled = flow == null ? null : flow.getValue();
        }
        // Null statistics leave the count and ticker as last bound. Example: a total of 12 and an
        // average of 87 give the resource string formatted with 12 and the ticker text "87%"; a
        // null average empties the ticker.
        if ((dirtyFlags & 13) != 0 && statistics != null) {
            TextViewBindingAdapter.setText(this.countText,
                    getRoot().getResources().getString(R.string.practice_expressions_total, statistics.getTotal()));
            Integer averageScore = statistics.getAverageScore();
            this.tickerView.setText(averageScore == null ? "" : averageScore + "%");
        }
        if ((dirtyFlags & 14) != 0) {
            // enabled is null when there is no model or no flow, and it is passed on as null.
            this.headerView.setIsEnabled(enabled);
        }
        // Mask 12: only a model change or a full invalidation rebinds the click. With a null
        // model, bindModel returns null, so the button gets no handler.
        if ((dirtyFlags & 12) != 0) {
            if (this.startLessonHandler == null) {
                this.startLessonHandler = new StartLessonHandler();
            }
            this.headerView.setOnClick(this.startLessonHandler.bindModel(model));
        }
        // These values never change, so they are set only on a full invalidation.
        if ((dirtyFlags & 8) != 0) {
            this.headerView.setIsLoading(Boolean.FALSE);
            this.headerView.setStyle(ButtonStyle.PRIMARY);
            this.headerView.setText(getRoot().getResources().getString(R.string.practice_expressions_start_passive_lesson));
        }
        // Runs the include's pending bindings now, after every setter above, so the include
        // reflects them in this same pass.
        executeBindingsOn(this.headerView);
    }

    /** The button's click: the model's hideKeyboard, which starts the passive-expressions lesson. */
    public static final class StartLessonHandler implements Function0 {
        private PracticeExpressionsView model;

        /**
         * Keeps the model even when it is null but then returns null, so the button is handed this
         * handler only while a model is bound.
         */
        public StartLessonHandler bindModel(PracticeExpressionsView value) {
            this.model = value;
            return value == null ? null : this;
        }

        @Override
        public Object invoke() {
            this.model.hideKeyboard();
            return null;
        }
    }
}
