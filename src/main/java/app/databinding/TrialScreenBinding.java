/*
 * Binds a trial explainer screen: apart from one TrialExplainerViewModel, used here only for a
 * click, all text, icons and styles are fixed resources pushed into five included bindings.
 * actionA, actionB, actionC and footerAction each get two labels, two Item values and an icon;
 * headerCard gets text, style, enabled and loading state and the continue click. executeBindings
 * writes the fixed content only on a full invalidation (bit 0x40) and rewires the click when the
 * view model or the whole binding changes. The nested ContinueClickHandler is created once and
 * reused, pointing at the latest view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import button.ButtonStyle;
import kotlin.jvm.functions.Function0;
import androidx.appcompat.content.res.AppCompatResources;
import app.analytics.Item;
import app.analytics.TrialExplainerViewModel;

public final class TrialScreenBinding extends AppBarBinding {

  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private TrialScreenBinding.ContinueClickHandler mContinueClickHandler;

  private long mDirtyFlags;

  /** The mbound view0. */
  @NonNull
  private final CoordinatorLayout mboundView0;

  /** The mbound view1. */
  @NonNull
  private final ConstraintLayout mboundView1;

  static {
    // Fifteen slots: slot 1 hosts the four item includes in slots 3 to 6, slot 2 hosts the loading
    // button include in slot 7, and slots 8 to 14 hold views found by id.
    sIncludes = new IncludedLayouts(15);
    sIncludes.setIncludes(1, new String[]{"item_trial_explainer", "item_trial_explainer", "item_trial_explainer", "item_trial_explainer"},
        new int[]{3, 4, 5, 6}, new int[]{2131558663, 2131558663, 2131558663, 2131558663});
    sIncludes.setIncludes(2, new String[]{"loading_button"},
        new int[]{7}, new int[]{2131558666});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362022, 8);
    sViewsWithIds.put(2131363213, 9);
    sViewsWithIds.put(2131362958, 10);
    sViewsWithIds.put(2131363216, 11);
    sViewsWithIds.put(2131363202, 12);
    sViewsWithIds.put(2131362289, 13);
    sViewsWithIds.put(2131362772, 14);
  }

  public TrialScreenBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 15-entry array indexed by slot, which the private constructor casts to
    // the superclass fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private TrialScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (AppBarLayout) bindings[8],
        (ConstraintLayout) bindings[2], (LoadingButtonBinding) bindings[7],
        (TitleIconBinding) bindings[3], (TitleIconBinding) bindings[4],
        (TitleIconBinding) bindings[5], (NestedScrollView) bindings[10],
        (MaterialToolbar) bindings[9], (View) bindings[11], (TitleIconBinding) bindings[6]);
    // -1 marks every bit dirty until invalidateAll below narrows it to 0x40.
    mDirtyFlags = -1L;
    this.rootLayout.setTag(null);
    // Each included binding is registered as a child, so it follows this binding's rebinds and
    // lifecycle owner.
    setContainedBinding(this.headerCard);
    setContainedBinding(this.actionA);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setContainedBinding(this.actionB);
    setContainedBinding(this.actionC);
    setContainedBinding(this.footerAction);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    // The result is true if this binding or any of its five included bindings still has work, so
    // waiting on this binding covers the children too.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (actionA.hasPendingBindings()) {
      return true;
    }
    if (actionB.hasPendingBindings()) {
      return true;
    }
    if (actionC.hasPendingBindings()) {
      return true;
    }
    if (footerAction.hasPendingBindings()) {
      return true;
    }
    if (headerCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x40 alone selects the fixed-content block and, through mask 0x60, the click wiring; each
      // included binding is also marked dirty so that it applies the values it is handed.
      mDirtyFlags = 0x40L;
    }
    actionA.invalidateAll();
    actionB.invalidateAll();
    actionC.invalidateAll();
    footerAction.invalidateAll();
    headerCard.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variable is settable by id here; callers use setToolbarState.
    return false;
  }

  @Override
  public final void setToolbarState(TrialExplainerViewModel toolbarState) {
    this.toolbarState = toolbarState;
    synchronized(this) {
      // 0x20 is part of continueFlags (0x60) only, so a new view model rewires the click without
      // rewriting the fixed texts and icons.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  // Marks the dirty flag of the observed field; fieldId 0 stands for a change of all properties.
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case records its bit in mDirtyFlags and returns true only when fieldId is 0; a true
    // result is what tells the framework to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarStateBadge(fieldId);
      case 1 :
        return onChangeToolbarStateTitle(fieldId);
      case 2 :
        return onChangeToolbarStateSubtitle(fieldId);
      case 3 :
        return onChangeToolbarStatePrice(fieldId);
      case 4 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
    }
    return false;
  }
  public final boolean onChangeToolbarStateTitle(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeToolbarStateSubtitle(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeToolbarStatePrice(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeToolbarStateBadge(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TrialExplainerViewModel toolbarState = this.toolbarState;
    // Example: after setToolbarState the flags are 0x20, so continueFlags is 0x20; after
    // invalidateAll they are 0x40; a change that set only 0x1 gives 0 and leaves the click as it
    // was.
    long continueFlags = 0x60L & dirtyFlags;
    TrialScreenBinding.ContinueClickHandler continueClickHandler;
    // With a null view model no handler is touched and null reaches setOnClick, which clears the
    // click.
    if (continueFlags != 0 && toolbarState != null) {
        // Reusing one handler means each rebind only swaps its target instead of allocating a new
        // listener.
        TrialScreenBinding.ContinueClickHandler handler = this.mContinueClickHandler;
        if (handler == null) {
          handler = new TrialScreenBinding.ContinueClickHandler();
          this.mContinueClickHandler = handler;
        }
        continueClickHandler = handler.setValue(toolbarState);
    } else {
        continueClickHandler = null;
    }
    // This content depends on nothing observable, so it is written only on a full invalidation,
    // including the first pass after construction.
    if ((dirtyFlags & 0x40L) != 0) {
        this.headerCard.setIsEnabled(Boolean.TRUE);
        this.headerCard.setIsLoading(Boolean.FALSE);
        // Strings and drawables come from the root view's resources and context on every full
        // pass, so they follow the current configuration.
        this.headerCard.setText(getRoot().getResources().getString(2132017393));
        this.headerCard.setStyle(ButtonStyle.PRIMARY);
        // Every row gets a primary and a secondary Item: START is used only on actionA and END
        // only on footerAction, while the rows between them use the MIDDLE_ values.
        this.actionA.setPrimaryItem(Item.MIDDLE_FILLED);
        this.actionA.setPrimaryLabel(getRoot().getResources().getString(2132018437));
        this.actionA.setSecondaryLabel(getRoot().getResources().getString(2132018438));
        this.actionA.setSecondaryItem(Item.START);
        this.actionA.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231906));
        this.actionB.setPrimaryItem(Item.MIDDLE_UNFILLED);
        this.actionB.setPrimaryLabel(getRoot().getResources().getString(2132018443));
        this.actionB.setSecondaryLabel(getRoot().getResources().getString(2132018444));
        this.actionB.setSecondaryItem(Item.MIDDLE_FILLED);
        this.actionB.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231910));
        this.actionC.setPrimaryItem(Item.MIDDLE_UNFILLED);
        this.actionC.setPrimaryLabel(getRoot().getResources().getString(2132018439));
        this.actionC.setSecondaryLabel(getRoot().getResources().getString(2132018440));
        this.actionC.setSecondaryItem(Item.MIDDLE_UNFILLED);
        this.actionC.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231904));
        this.footerAction.setPrimaryItem(Item.END);
        this.footerAction.setPrimaryLabel(getRoot().getResources().getString(2132018441));
        this.footerAction.setSecondaryLabel(getRoot().getResources().getString(2132018442));
        this.footerAction.setSecondaryItem(Item.MIDDLE_UNFILLED);
        this.footerAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131231907));
    }
    if (continueFlags != 0) {
        // This runs on 0x20 or 0x40, so the first pass after construction always sets or clears
        // the click.
        this.headerCard.setOnClick(continueClickHandler);
    }
    // Included bindings apply the values set above in this same pass, in the order they were
    // invalidated.
    executeBindingsOn(actionA);
    executeBindingsOn(actionB);
    executeBindingsOn(actionC);
    executeBindingsOn(footerAction);
    executeBindingsOn(headerCard);
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Every included binding gets the same lifecycle owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    actionA.setLifecycleOwner(lifecycleOwner);
    actionB.setLifecycleOwner(lifecycleOwner);
    actionC.setLifecycleOwner(lifecycleOwner);
    footerAction.setLifecycleOwner(lifecycleOwner);
    headerCard.setLifecycleOwner(lifecycleOwner);
  }

  // Click callback forwarding to the view model's continue action.
  public static final class ContinueClickHandler implements Function0 {
      private TrialExplainerViewModel value;

      /**
       * Returns null for a null model, so the result can go straight to setOnClick; otherwise
       * returns this handler with its target replaced.
       */
      public final ContinueClickHandler setValue(TrialExplainerViewModel value) {
          this.value = value;
          if (value == null) {
            return null;
          }
          return this;
      }

      @Override
      public final Object invoke() {
        // executeBindings calls setValue only with a non-null model, so a wired handler always has
        // a target here.
        value.onContinueButtonClicked();
        return null;
      }
  }
}
