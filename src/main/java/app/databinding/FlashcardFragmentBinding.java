/*
 * Binds a flashcard screen to an ImageDescriptorContract list item and a LessonSharedContract card
 * data: it observes three StateFlows reached through them and writes their values to a background
 * view, an included action buttons binding and a title TextView. Setters and flow callbacks mark
 * bits in mDirtyFlags; executeBindings later takes and clears those bits and refreshes just the
 * views whose mask matches. The bits are 0x2 title flow, 0x4 events2, 0x8 view state flow, 0x10
 * new list item, 0x20 new card data and 0x40 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.util.view.FlashcardContainer;

import adapters.BindingAdapters;
import evaluation.CheckResult;
import resource.Resource;
import app.flashcard.FlashCardModel;
import kotlinx.coroutines.flow.StateFlow;
import imagedescriptor.ImageDescriptorContract;
import app.lesson4.LessonSharedContract;
import adapters.TextBindingAdapters;

public final class FlashcardFragmentBinding extends FlashcardBinding {

  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  /** The mbound view0. */
  @NonNull
  private final NestedScrollView mboundView0;

  static {
    // Seven binding slots: slot 5 is the binding of the layout included inside the view in slot 3,
    // and the views in slots 4 and 6 are found by id rather than by tag.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(3, new String[]{"flash_card"},
        new int[]{5}, new int[]{2131558481});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362082, 4);
    sViewsWithIds.put(2131362009, 6);
  }

  public FlashcardFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns an array of 7 views or included
    // bindings indexed by slot, which the private constructor then casts one by one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FlashcardFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[6],
        (View) bindings[4], (ConstraintLayout) bindings[1], (FlashCardBinding3) bindings[5],
        (FlashcardContainer) bindings[3], (TextView) bindings[2]);
    // -1 marks every bit dirty until invalidateAll below narrows it to the full-refresh bit 0x40.
    mDirtyFlags = -1L;
    // Clearing the tags removes the layout markers that mapBindings used to find these views.
    this.rootLayout.setTag(null);
    // Registers the included binding as a child of this one, so it is rebound and given a
    // lifecycle owner along with this binding.
    setContainedBinding(this.actionButtons);
    this.flashcardContainer.setTag(null);
    this.titleView.setTag(null);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Only the flag read needs the lock; the included binding is asked outside it, so pending
      // work there also counts as pending here.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (actionButtons.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x40 is part of every mask in executeBindings, so the next pass refreshes all three views;
      // the included binding is invalidated separately.
      mDirtyFlags = 0x40L;
    }
    actionButtons.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variable is settable by id here, so callers must use setCardData and setListItem.
    return false;
  }

  @Override
  public final void setCardData(LessonSharedContract cardData) {
    this.cardData = cardData;
    synchronized(this) {
      // 0x20 is part of mask 0x64 only, so new card data re-reads events2 and rebinds the
      // background without touching the title or the buttons.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  public final void setListItem(ImageDescriptorContract listItem) {
    this.listItem = listItem;
    synchronized(this) {
      // 0x10 is part of masks 0x52 and 0x58, so a new list item re-reads both its title flow and
      // its view state flow.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  // Marks the dirty flag of the observed field; fieldId 0 stands for a change of all properties.
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 1, 2 and 3 are the slots passed to updateStateFlowRegistration for title, events2
    // and view state.
    switch (localFieldId) {
      case 0 :
        return onChangeActionButtons(fieldId);
      case 1 :
        return onChangeListItemTitle(fieldId);
      case 2 :
        return onChangeCardDataEvents2(fieldId);
      case 3 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
    }
    return false;
  }
  public final boolean onChangeActionButtons(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeListItemTitle(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeCardDataEvents2(int fieldId) {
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
      // Copying and clearing under the lock means a change that arrives during binding sets fresh
      // bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ImageDescriptorContract listItem = this.listItem;
    StateFlow listItemTitle = null;
    StateFlow listItemViewState = null;
    String listItemTitleGetValue = null;
    FlashCardModel listItemViewStateGetValue = null;
    LessonSharedContract cardData = this.cardData;
    StateFlow<Resource<CheckResult>> cardDataEvents2 = null;
    Resource<CheckResult> cardDataEvents2GetValue = null;

    // Example: after setListItem the flags are 0x10, and 0x10 & 0x52 is nonzero, so the title is
    // read, while 0x10 & 0x64 is zero, so events2 is skipped.
    if ((dirtyFlags & 0x52L) != 0) {
        if (listItem != null) {
          // read listItem.title
          listItemTitle = listItem.getTitle();
        }
        // Moves the observer on local field 1 to the current title flow; with a null list item the
        // flow is null, nothing is observed and the title value stays null.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, listItemTitle);

        if (listItemTitle != null) {
          // read listItem.title.getValue()
          listItemTitleGetValue = (String) listItemTitle.getValue();
        }
    }
    if ((dirtyFlags & 0x58L) != 0) {
        if (listItem != null) {
          // read listItem.viewState
          listItemViewState = listItem.getViewState();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, listItemViewState);

        if (listItemViewState != null) {
          // read listItem.viewState.getValue()
          listItemViewStateGetValue = (FlashCardModel) listItemViewState.getValue();
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {
        if (cardData != null) {
          // read cardData.events2
          cardDataEvents2 = cardData.getEvents2();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, cardDataEvents2);

        if (cardDataEvents2 != null) {
          // read cardData.events2.getValue()
          cardDataEvents2GetValue = cardDataEvents2.getValue();
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {
        // With a null card data or flow value the adapter still runs and receives null.
        BindingAdapters.bindResource(this.backgroundView, cardDataEvents2GetValue);
    }
    if ((dirtyFlags & 0x58L) != 0) {
        this.actionButtons.setFlashCard(listItemViewStateGetValue);
    }
    if ((dirtyFlags & 0x52L) != 0) {
        TextBindingAdapters.bindText(this.titleView, listItemTitleGetValue);
    }
    // Runs the included binding's own pending updates in the same pass, after it has received the
    // new view state.
    executeBindingsOn(actionButtons);
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding needs the same owner for its own observers.
    actionButtons.setLifecycleOwner(lifecycleOwner);
  }
}
