/*
 * Drives a subtitle and two included loading buttons from an EvraRixViewModel. setViewModel and
 * invalidateAll set dirty bits and request a rebind, and onFieldChange sets further bits when a
 * registered StateFlow emits. executeBindings then snapshots the bits, re-reads only the flows
 * whose masks match, and pushes labels, the enabled state and click handlers into the included
 * button bindings before running their own pending work. The click handlers are cached and
 * re-pointed at the current view model on each rebind.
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
import androidx.lifecycle.LifecycleOwner;

import button.ButtonStyle;
import app.evrarix.coroutines.EvraRixViewModel;
import adapters.BindingAdapters;

import com.belriria.student.R;
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixStep;

import kotlinx.coroutines.flow.StateFlow;

public final class LoadingButtonsBinding extends PriceOptionsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root (index 0) includes two loading_button layouts, whose bindings take slots 2 and 3 of
    // the five-slot array.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"loading_button", "loading_button"},
        new int[] {2, 3},
        new int[] {R.layout.loading_button, R.layout.loading_button});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private PrimaryClickHandler mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0;

  private SecondaryClickHandler mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0;

  // 0x1/0x8: included buttons, 0x2: step, 0x4: visibility, 0x10: view model, 0x20: first binding
  private long mDirtyFlags = -1L;

  public LoadingButtonsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots cover indexes 0 to 4: the root, the bound view in slot 1, the two includes and
    // the id-mapped container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  // The views are mapped once and then handed to the superclass.
  private LoadingButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[4], (LoadingButtonBinding) bindings[3], (LoadingButtonBinding) bindings[2], (TextView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the container of each included button binding, so their rebinds are
    // driven from this one.
    setContainedBinding(this.firstOption);
    setContainedBinding(this.secondOption);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Sets only the first-binding bit; every mask in executeBindings includes 0x20, so the next
      // pass re-reads both flows, rebinds the handlers and reapplies the fixed button styles. The
      // included buttons are invalidated as well.
      mDirtyFlags = 0x20L;
    }
    secondOption.invalidateAll();
    firstOption.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either included button also counts, since executeBindings runs theirs.
    if (secondOption.hasPendingBindings()) {
      return true;
    }
    if (firstOption.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public final void setViewModel(EvraRixViewModel ViewModel) {
    // Marks the view-model bit so the next pass re-reads the step and enabled flows and rebinds
    // both click handlers. It then notifies property observers before scheduling that pass.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that both included buttons observe with the same lifecycle as this binding.
    this.secondOption.setLifecycleOwner(lifecycleOwner);
    this.firstOption.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps a registration slot to a dirty bit: slot 1, the step flow, sets 0x2, and slot 2, the
    // primary-enabled flow, sets 0x4. Only fieldId 0, a change of the whole value, counts; any
    // other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangePrimaryLabel(fieldId);
      case 1 :
        return onChangeTitle(fieldId);
      case 2 :
        return onChangeSecondaryLabel(fieldId);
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
  public final boolean onChangePrimaryLabel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeTitle(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeSecondaryLabel(int fieldId) {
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
      // Reads and clears the bits under the lock, so an emission during this pass sets fresh bits
      // for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StateFlow<EvraRixStep> viewModelStep = null;
    Integer viewModelStepSecondaryButtonLabel = null;
    StateFlow<Boolean> viewModelStepIsVisible = null;
    EvraRixViewModel viewModel = this.viewModel;
    int viewModelStepTitleRes = 0;
    EvraRixStep viewModelStepValue = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0 = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0 = null;
    Boolean viewModelStepIsVisibleJavaLangObjectNull = null;

    // 0x32 covers first binding, a new view model or a step change. For example, a step emission
    // alone sets 0x2: 0x2 & 0x32 is non-zero, so the step is read again, while 0x2 & 0x34 is zero,
    // so the enabled flow is skipped.
    if (((dirtyFlags & 0x32L) != 0)) {
        if (viewModel != null) {
          // read viewModel.step
          viewModelStep = viewModel.getStep();
        }
        // Called even with a null flow, so slot 1 follows the current view model's step; an
        // emission from it returns through onFieldChange as field 1.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelStep);
        if (viewModelStep != null) {
          // read viewModel.step.getValue()
          viewModelStepValue = viewModelStep.getValue();
        }

        // With no step value the label stays null and the title resource stays 0, which later
        // clears the subtitle.
        if (viewModelStepValue != null) {
          // read viewModel.step.getValue().getSecondaryButtonLabel()
          viewModelStepSecondaryButtonLabel = viewModelStepValue.getSecondaryButtonLabel();
          // read viewModel.step.getValue().getTitleRes()
          viewModelStepTitleRes = viewModelStepValue.getTitleRes();
        }
    }
    if (((dirtyFlags & 0x34L) != 0)) {
        if (viewModel != null) {
          // read viewModel.isVisible
          viewModelStepIsVisible = viewModel.getPrimaryButtonEnabled();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelStepIsVisible);

        // Left null when there is no view model, and that null Boolean is passed to setIsEnabled
        // as is.
        if (viewModelStepIsVisible != null) {
          // read viewModel.isVisible.getValue()
          viewModelStepIsVisibleJavaLangObjectNull = viewModelStepIsVisible.getValue();
        }
    }
    // The handlers are rebuilt only on first binding or for a new view model. With a null view
    // model both locals stay null, so the buttons get no click action.
    if (((dirtyFlags & 0x30L) != 0)) {
        if (viewModel != null) {
          // read viewModel::onPrimaryButtonClicked
          viewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0 = (((mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0 == null) ? (mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0 = new PrimaryClickHandler()) : mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0).setValue(viewModel));
          // read viewModel::onSecondaryButtonClicked
          viewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0 = (((mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0 == null) ? (mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0 = new SecondaryClickHandler()) : mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0).setValue(viewModel));
        }
    }
    if ((dirtyFlags & 0x34L) != 0) {
        this.firstOption.setIsEnabled(viewModelStepIsVisibleJavaLangObjectNull);
    }
    // These fixed states and styles are applied only after invalidateAll, never on a flow
    // emission.
    if ((dirtyFlags & 0x20L) != 0) {
        this.firstOption.setIsLoading(false);
        this.firstOption.setStyle(ButtonStyle.PRIMARY);
        this.secondOption.setIsEnabled(true);
        this.secondOption.setIsLoading(false);
        this.secondOption.setStyle(ButtonStyle.SECONDARY);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.firstOption.setOnClick(viewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0);
        this.secondOption.setOnClick(viewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        BindingAdapters.setSecondaryLabel(this.secondOption.getRoot(), viewModelStepSecondaryButtonLabel);
        // Zero means no title: titleRes 0 clears the text, and any other id is set as a string
        // resource.
        if (viewModelStepTitleRes != 0) {
          this.subtitleView.setText(viewModelStepTitleRes);
        } else {
          this.subtitleView.setText((CharSequence) null);
        }
    }
    // Runs after the values above are pushed, so the included buttons render them within this same
    // pass.
    executeBindingsOn(secondOption);
    executeBindingsOn(firstOption);
  }
  /**
   * A Function0 whose invoke calls onPrimaryButtonClicked on the stored view model; setValue
   * returns null for a null view model, so no handler is handed out.
   */
  public static final class PrimaryClickHandler implements kotlin.jvm.functions.Function0  {
    private EvraRixViewModel value;
    public final PrimaryClickHandler setValue(EvraRixViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }
    @Override
    public final java.lang.Object invoke() {
      this.value.onPrimaryButtonClicked();
      return null;
    }
  }
  /**
   * Same as PrimaryClickHandler, but invoke calls onSecondaryButtonClicked.
   */
  public static final class SecondaryClickHandler implements kotlin.jvm.functions.Function0  {
    private EvraRixViewModel value;
    public final SecondaryClickHandler setValue(EvraRixViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }
    @Override
    public final java.lang.Object invoke() {
      this.value.onSecondaryButtonClicked();
      return null;
    }
  }
}
