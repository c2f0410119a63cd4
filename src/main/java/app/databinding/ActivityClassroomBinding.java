/*
 * Binds a ClassroomViewModel into activity_classroom. setViewModel stores the model, marks its bit
 * and requests a rebind. executeBindings then reads four StateFlows from the model, registers each
 * in its observed slot so that a new emission comes back through onFieldChange, and pushes the
 * values into the toolbar and the included timer binding. The dirty mask is read and cleared under
 * the binding's lock, and each group of bits picks which parts to refresh. The nested timer
 * binding shares the lifecycle owner and invalidation, and its own bindings run at the end of
 * every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.classroom.presentation.ClassroomViewModel;
import app.core.time.HudNotification;
import app.core.time.ItemModel;
import app.core.time.LearnTabsState;
import com.belriria.student.R;
import com.belriria.student.model.classroom.ClassroomClass;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import kotlinx.coroutines.flow.StateFlow;

/**
 * activity_classroom: the class's name in the toolbar, the menu button (onShowMenuClicked), and
 * the free-time timer fed from the model's timer flows, its tap onTimerClicked. The tabs and the
 * pager are only mapped. Observed: 0 class, 1 loading state, 2 progress, 3 ui state. Dirty bits:
 * 1 class, 2 loading state, 4 progress, 8 ui state, 0x10 model, 0x20 full invalidation.
 */
public final class ActivityClassroomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The constructor first sets this to -1, but its invalidateAll call right after replaces that
     * with 0x20 alone.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout timerContainer;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final SettingsRowBindingBase timer;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @Nullable
    public ClassroomViewModel viewModel;

    static {
        // Root 0, toolbar 1 (binding_1), the timer's container 2 (binding_2) holding the timer_view
        // include 3; menu button, tabs and pager slots 4, 5, 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Layout slot 2 holds the timer_view include; the include's binding lands in bindings[3],
        // where the constructor casts it to SettingsRowBindingBase.
        sIncludes.setIncludes(2, new String[]{"timer_view"}, new int[]{3}, new int[]{R.layout.timer_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_button, 4);
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.pager, 6);
    }

    public ActivityClassroomBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps all 7 slots into one array that the private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityClassroomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable local fields: slots 0 to 3, which executeBindings fills with StateFlows.
        // onFieldChange rejects any id above 3.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.timerContainer = (FrameLayout) bindings[2];
        this.timerContainer.setTag(null);
        this.timer = (SettingsRowBindingBase) bindings[3];
        setContainedBinding(this.timer);
        this.menuButton = (ImageButton) bindings[4];
        this.tabLayout = (TabLayout) bindings[5];
        this.viewPager = (ViewPager2) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ClassroomViewModel viewModel) {
        // The field is written before the dirty bit, so the pass that requestRebind schedules
        // reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The timer binding gets the same owner, so any flows it observes follow this screen's
        // lifecycle.
        this.timer.setLifecycleOwner(owner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the mask rather than OR-ing into it. 0x20 alone matches every group in
            // executeBindings (0x31, 0x32, 0x34, 0x38, 0x30 and 0x20), so the next pass redoes
            // everything.
            this.mDirtyFlags = 0x20L;
        }
        this.timer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With none of its own bits pending, the answer falls to the nested timer binding.
        return this.timer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; the model arrives only through setViewModel or the public
        // field.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, a change of a registered flow's value, in slots 0 to 3 counts. For
        // example, a new progress value in slot 2 sets bit 1 << 2 = 4, which the 0x34 group below
        // picks up.
        if (fieldId != 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a change flagged while the views are
        // being set marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassroomViewModel model = this.viewModel;
        // 0x31 combines the class bit 1, the model bit 0x10 and the full bit 0x20. With a null
        // model the flow is null, the slot's registration is replaced by null and the title is
        // cleared.
        if ((dirtyFlags & 0x31) != 0) {
            StateFlow<ClassroomClass> flow = model == null ? null : model.getClassroomClass();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            ClassroomClass classroomClass = flow == null ? null : flow.getValue();
            this.toolbar.setTitle(classroomClass == null ? null : classroomClass.getName());
        }
        if ((dirtyFlags & 0x32) != 0) {
            StateFlow<HudNotification> flow = model == null ? null : model.getLoadingState();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
            // Each value is read once per pass; later emissions return through onFieldChange and
            // trigger another pass.
            this.timer.setToggleModel(flow == null ? null : flow.getValue());
        }
        if ((dirtyFlags & 0x34) != 0) {
            StateFlow<ItemModel> flow = model == null ? null : model.getProgress();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow);
            this.timer.setItemModel(flow == null ? null : flow.getValue());
        }
        if ((dirtyFlags & 0x38) != 0) {
            StateFlow<LearnTabsState> flow = model == null ? null : model.getUiState();
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow);
            this.timer.setSectionModel(flow == null ? null : flow.getValue());
        }
        // The listeners depend only on the model, so they are rebuilt on the model bit or a full
        // pass, never on flow emissions.
        if ((dirtyFlags & 0x30) != 0) {
            // The timer's action is a Kotlin Function0, hence the explicit Unit return.
            this.timer.setOnClickAction(model == null ? null : () -> { model.onTimerClicked(); return kotlin.Unit.INSTANCE; });
            this.menuButton.setOnClickListener(model == null ? null : v -> model.onShowMenuClicked());
            this.toolbar.setNavigationOnClickListener(model == null ? null : v -> model.onBackClicked());
        }
        if ((dirtyFlags & 0x20) != 0) {
            // The timer is disabled only on a full pass, such as the one right after construction;
            // a model change alone leaves it as it is.
            this.timer.setEnabled(false);
        }
        // Runs the timer's own pending bindings after the values above were set on it.
        executeBindingsOn(this.timer);
    }
}
