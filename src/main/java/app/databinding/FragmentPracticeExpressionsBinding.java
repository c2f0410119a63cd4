/*
 * Binds the practice expressions screen. Nine slots are mapped: the root scroll view, a header
 * include, three counter includes, a list and an info button, which are handed to the
 * ScrollableListBinding parent. setModel stores the model and requests a rebind. executeBindings
 * registers the model's expressionStatistics StateFlow in slot 0, and its emissions return through
 * onFieldChange as bit 1. The four includes share this binding's lifecycle owner, invalidation,
 * pending checks and pass, so each of those methods must touch all four. Separate bits let a
 * statistics emission update only the counters, while a new model also rewires the header and
 * every tap handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.lessons.PracticeExpressionsStatistics;
import app.practice.coroutines.PracticeExpressionsView;
import com.belriria.student.R;

import kotlinx.coroutines.flow.StateFlow;

/**
 * fragment_practice_expressions: hands the model to the header, fills the three counters (active,
 * passive, favourite lists) from the statistics and sends their taps and the info button's to the
 * model's handlers (their names were scrambled: hideLoading opens the active list, scrollToTop the
 * passive one, refresh the favourites, clearSelection the strength info). Observed: 0 statistics.
 * Dirty bits: 1 statistics, 2 model, 4 full invalidation.
 */
public final class FragmentPracticeExpressionsBinding extends ScrollableListBinding {
    /**
     * Nine slots: the six named in the comment below, slots 7 and 8 for the layouts that hold the
     * includes, and the root at 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout countersLayout;

    static {
        // Root (the scroll view) slot 0; the header include 1 in the content column (binding_7);
        // the three counters 2, 3, 4 in their row (binding_8); list 5, info button 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(7, new String[]{"practice_vocabulary_strength_header"}, new int[]{1},
                new int[]{R.layout.practice_vocabulary_strength_header});
        // Three copies of the same counter layout, told apart only by their slots.
        sIncludes.setIncludes(8,
                new String[]{"practice_expression_counter", "practice_expression_counter", "practice_expression_counter"},
                new int[]{2, 3, 4},
                new int[]{R.layout.practice_expression_counter, R.layout.practice_expression_counter, R.layout.practice_expression_counter});
        sViewsWithIds = new SparseIntArray();
        // list_view and close_button are found by id rather than by binding tag.
        sViewsWithIds.put(R.id.list_view, 5);
        sViewsWithIds.put(R.id.close_button, 6);
    }

    public FragmentPracticeExpressionsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentPracticeExpressionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 5 is the list, 2 to 4 are the left, centre and right counters, 6 is
        // the info button, 0 the scroll view and 1 the header.
        super(bindingComponent, root, (RecyclerView) bindings[5], (TickerBinding) bindings[2], (TickerBinding) bindings[3],
                (TickerBinding) bindings[4], (ImageButton) bindings[6], (NestedScrollView) bindings[0], (TickerBinding2) bindings[1]);
        // Set before invalidateAll, which then replaces it with bit 4.
        this.mDirtyFlags = -1L;
        this.scrollContainer.setTag(null);
        this.contentLayout = (LinearLayout) bindings[7];
        this.contentLayout.setTag(null);
        this.countersLayout = (LinearLayout) bindings[8];
        this.countersLayout.setTag(null);
        // Registers each include as a child of this binding.
        setContainedBinding(this.includedBar);
        setContainedBinding(this.leftItem);
        setContainedBinding(this.centerItem);
        setContainedBinding(this.rightItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // A full rebind here also rebinds every include, so the labels and the header redraw
        // together.
        this.includedBar.invalidateAll();
        this.leftItem.invalidateAll();
        this.centerItem.invalidateAll();
        this.rightItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here.
        return this.includedBar.hasPendingBindings() || this.leftItem.hasPendingBindings()
                || this.centerItem.hasPendingBindings() || this.rightItem.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declines every id, so the model can only come in through setModel.
        return false;
    }

    @Override
    public void setModel(PracticeExpressionsView model) {
        this.model = model;
        synchronized (this) {
            // Bit 2 marks a new model; or-ing keeps any statistics bit that is already pending.
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.includedBar.setLifecycleOwner(owner);
        this.leftItem.setLifecycleOwner(owner);
        this.centerItem.setLifecycleOwner(owner);
        this.rightItem.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the statistics flow; any other change is declined.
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
            // Takes a snapshot and clears under the lock, so a change during this pass schedules a
            // new one.
            this.mDirtyFlags = 0L;
        }
        PracticeExpressionsView model = this.model;
        PracticeExpressionsStatistics statistics = null;
        // Mask 7 covers every bit, so the flow is re-registered on any change, and a null model
        // drops the subscription.
        if ((dirtyFlags & 7) != 0) {
            StateFlow<PracticeExpressionsStatistics> flow = model == null ? null : model.getExpressionStatistics();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            statistics = flow == null ? null : flow.getValue();
        }
        // With no statistics, the counters keep their last text. With learned 12, remaining 30 and
        // favourites 5, they read "12", "30" and "5" from left to right.
        if ((dirtyFlags & 7) != 0 && statistics != null) {
            this.leftItem.tickerView.setText(String.valueOf(statistics.getLearned()));
            this.centerItem.tickerView.setText(String.valueOf(statistics.getRemaining()));
            this.rightItem.tickerView.setText(String.valueOf(statistics.getFavourites()));
        }
        // Mask 6 means a new model or a full rebind; a statistics emission alone (bit 1) skips
        // this block.
        if ((dirtyFlags & 6) != 0) {
            this.includedBar.setModel(model);
            // A null model clears each handler, so taps stop reaching a dropped model. Each lambda
            // returns Unit to fit the Kotlin function type.
            this.leftItem.setOnTick(model == null ? null : () -> { model.hideLoading(); return kotlin.Unit.INSTANCE; });
            this.centerItem.setOnTick(model == null ? null : () -> { model.scrollToTop(); return kotlin.Unit.INSTANCE; });
            this.rightItem.setOnTick(model == null ? null : () -> { model.refresh(); return kotlin.Unit.INSTANCE; });
            this.closeButton.setOnClickListener(model == null ? null : v -> model.clearSelection());
        }
        // The labels are fixed, so only a full rebind sets them.
        if ((dirtyFlags & 4) != 0) {
            this.leftItem.setLabel(getRoot().getResources().getString(R.string.practice_expressions_active));
            this.centerItem.setLabel(getRoot().getResources().getString(R.string.practice_expressions_passive));
            this.rightItem.setLabel(getRoot().getResources().getString(R.string.practice_expressions_favourite));
        }
        // Runs each include's pass now, after its inputs were set above.
        executeBindingsOn(this.includedBar);
        executeBindingsOn(this.leftItem);
        executeBindingsOn(this.centerItem);
        executeBindingsOn(this.rightItem);
    }
}
