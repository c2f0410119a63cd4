/*
 * Connects a PracticeView to an included timer_view binding inside a layout with tabs and a
 * ViewPager2. setViewModel and invalidateAll set dirty bits, and three StateFlows from the view
 * model set further bits through onFieldChange when they emit. executeBindings re-reads only the
 * flows whose masks match, then pushes their values, a refresh click handler and a fixed disabled
 * state into the included binding before running that binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.dashboard.practice.PracticeView;
import app.core.time.HudNotification;
import app.core.time.ItemModel;
import app.core.time.LearnTabsState;

import com.google.android.material.tabs.TabLayout;
import com.belriria.student.R;

import kotlinx.coroutines.flow.StateFlow;

public final class ViewPagerTabBinding extends ViewPagerTabsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The root (index 0) includes timer_view, whose binding takes slot 1 of the five-slot array.
    sIncludes.setIncludes(0, 
        new String[] {"timer_view"},
        new int[] {1},
        new int[] {R.layout.timer_view});
    // The id-mapped views fill slots 2 to 4; the tabs and the pager are handed to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timer_container, 2);
    sViewsWithIds.put(R.id.tabs, 3);
    sViewsWithIds.put(R.id.pager, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private TimerClickHandler mViewModelOnTimerClickedKotlinJvmFunctionsFunction0;

  // 0x1: loading state, 0x2: timer binding, 0x4: progress, 0x8: ui state, 0x10: view model, 0x20: first binding
  private long mDirtyFlags = -1L;

  public ViewPagerTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  // The views are mapped once and then handed to the superclass.
  private ViewPagerTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ViewPager2) bindings[4], (TabLayout) bindings[3], (SettingsRowBindingBase) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the container of the included timer binding, so its rebinds are driven
    // from here.
    setContainedBinding(this.includedBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Only the first-binding bit is needed, since every mask in executeBindings includes 0x20.
      mDirtyFlags = 0x20L;
    }
    // Invalidated too, so the included binding rebinds all of its own values.
    includedBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public final void setViewModel(PracticeView ViewModel) {
    this.viewModel = ViewModel;
    // Marks the view-model bit so the next pass re-reads all three flows and rebinds the click
    // handler.
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its own observation follows this lifecycle.
    this.includedBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps a registration slot to a dirty bit, matching the slots passed to
    // updateStateFlowRegistration: slot 0 (loading state) sets 0x1, slot 2 (progress) sets 0x4 and
    // slot 3 (ui state) sets 0x8. Only fieldId 0, a change of the whole value, counts.
    switch (localFieldId) {
      case 0 :
        return onChangePagerItems(fieldId);
      case 1 :
        return onChangeTimer(fieldId);
      case 2 :
        return onChangeTabs(fieldId);
      case 3 :
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
        }
    }
    return false;
  }
  public final boolean onChangePagerItems(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeTimer(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeTabs(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the bits under the lock, so bits set by emissions during this pass
      // are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StateFlow<LearnTabsState> viewModelUiState = null;
    LearnTabsState viewModelUiStateValue = null;
    StateFlow<ItemModel> viewModelProgress = null;
    StateFlow<HudNotification> viewModelLoadingState = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnTimerClickedKotlinJvmFunctionsFunction0 = null;
    PracticeView viewModel = this.viewModel;
    HudNotification viewModelLoadingStateValue = null;
    ItemModel viewModelProgressValue = null;

    // 0x38 covers first binding, a new view model or a ui-state change. For example, a progress
    // emission sets only 0x4, which misses 0x38 and 0x31 but hits 0x34, so only progress is
    // re-read.
    if (((dirtyFlags & 0x38L) != 0)) {
        if (viewModel != null) {
          // read viewModel.uiState
          viewModelUiState = viewModel.getUiState();
        }
        // Called even with a null flow, so slot 3 keeps following the current view model's
        // uiState.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelUiState);
        if (viewModelUiState != null) {
          // read viewModel.uiState.getValue()
          viewModelUiStateValue = viewModelUiState.getValue();
        }
    }
    if (((dirtyFlags & 0x34L) != 0)) {
        if (viewModel != null) {
          // read viewModel.progress
          viewModelProgress = viewModel.getProgress();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelProgress);

        if (viewModelProgress != null) {
          // read viewModel.progress.getValue()
          viewModelProgressValue = viewModelProgress.getValue();
        }
    }
    if (((dirtyFlags & 0x31L) != 0)) {
        if (viewModel != null) {
          // read viewModel.loadingState
          viewModelLoadingState = viewModel.getLoadingState();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoadingState);
        if (viewModelLoadingState != null) {
          // read viewModel.loadingState.getValue()
          viewModelLoadingStateValue = viewModelLoadingState.getValue();
        }
    }
    // The cached handler is re-pointed at the current view model. With no view model the local
    // stays null, and the timer gets no click action.
    if (((dirtyFlags & 0x30L) != 0)) {
        if (viewModel != null) {
          // read viewModel::onTimerClicked
          viewModelOnTimerClickedKotlinJvmFunctionsFunction0 = (((mViewModelOnTimerClickedKotlinJvmFunctionsFunction0 == null) ? (mViewModelOnTimerClickedKotlinJvmFunctionsFunction0 = new TimerClickHandler()) : mViewModelOnTimerClickedKotlinJvmFunctionsFunction0).setValue(viewModel));
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.includedBinding.setOnClickAction(viewModelOnTimerClickedKotlinJvmFunctionsFunction0);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // Applied only on first binding after invalidateAll, never on a flow emission.
        this.includedBinding.setEnabled(false);
    }
    // A null view model or flow passes null values into the included binding.
    if ((dirtyFlags & 0x31L) != 0) {
        this.includedBinding.setToggleModel(viewModelLoadingStateValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        this.includedBinding.setItemModel(viewModelProgressValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        this.includedBinding.setSectionModel(viewModelUiStateValue);
    }
    // Runs after the values are pushed, so the timer renders them in this same pass.
    executeBindingsOn(includedBinding);
  }
  /**
   * A Function0 that calls refresh on the stored PracticeView; setValue returns null for a null
   * view model, so no handler is handed out.
   */
  public static final class TimerClickHandler implements kotlin.jvm.functions.Function0  {
    private PracticeView value;
    public final TimerClickHandler setValue(PracticeView value) {
      this.value = value;
      return (value == null) ? null : this;
    }
    @Override
    public final java.lang.Object invoke() {
      this.value.refresh();
      return null;
    }
  }
}
