/*
 * Binds a validation form to a BravoFenView data item: it observes its loading, submit-enabled and
 * question StateFlows and writes them into a title TextView, an included validation input and two
 * included loading buttons. Fixed texts, styles, hint, input type and a 50-character limit are set
 * only on a full invalidation (bit 0x80). Loading drives the input's required flag and an error
 * message shown only while loading, submit-enabled drives rightCard, and the question becomes the
 * title. Dirty bits are 0x4 loading, 0x8 submit enabled, 0x10 question, 0x40 new data item and
 * 0x80 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import button.ButtonStyle;
import kotlinx.coroutines.flow.StateFlow;
import app.bravofen.BravoFenView;

public final class ValidationFormBinding extends SpeakingBinding {

  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  /** The mbound view0. */
  @NonNull
  private final ConstraintLayout mboundView0;

  /** The mbound view1. */
  @NonNull
  private final ConstraintLayout mboundView1;

  static {
    // Eight slots: slot 1 hosts the input include in slot 3 and two loading button includes in
    // slots 4 and 5, and slots 6 and 7 hold views found by id.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(1, new String[]{"validation_input", "loading_button", "loading_button"},
        new int[]{3, 4, 5}, new int[]{2131558755, 2131558666, 2131558666});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362301, 6);
    sViewsWithIds.put(2131363202, 7);
  }

  public ValidationFormBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an 8-entry array indexed by slot for the private constructor to cast.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ValidationFormBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (LoadingButtonBinding) bindings[5],
        (LoadingButtonBinding) bindings[4], (View) bindings[6], (ValidationInputBinding) bindings[3],
        (TextView) bindings[2]);
    // -1 marks every bit dirty until invalidateAll narrows it to 0x80.
    mDirtyFlags = -1L;
    // The three included bindings become children, so they follow this binding's rebinds and
    // lifecycle owner.
    setContainedBinding(this.leftCard);
    setContainedBinding(this.rightCard);
    setContainedBinding(this.statusView);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The flag check holds the lock; the three children are asked outside it.
    if (statusView.hasPendingBindings()) {
      return true;
    }
    if (rightCard.hasPendingBindings()) {
      return true;
    }
    if (leftCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x80 sits above the six local-field bits 0x1 to 0x20 and the data item bit 0x40, and is
      // part of every mask in executeBindings.
      mDirtyFlags = 0x80L;
    }
    statusView.invalidateAll();
    rightCard.invalidateAll();
    leftCard.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variable is settable by id here; callers use setDataItem.
    return false;
  }

  @Override
  public final void setDataItem(BravoFenView dataItem) {
    this.dataItem = dataItem;
    synchronized(this) {
      // 0x40 is part of masks 0xc4, 0xc8 and 0xd0, so a new data item re-reads and re-registers
      // all three flows.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  // Marks the dirty flag of the observed field; fieldId 0 stands for a change of all properties.
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 2, 3 and 4 are the slots given to updateStateFlowRegistration for isLoading,
    // isSubmitEnabled and question.
    switch (localFieldId) {
      case 0 :
        return onChangeLeftCardButtonState(fieldId);
      case 1 :
        return onChangeStatusViewMessage(fieldId);
      case 2 :
        return onChangeDataItemIsLoading(fieldId);
      case 3 :
        return onChangeDataItemIsSubmitEnabled(fieldId);
      case 4 :
        return onChangeDataItemQuestion(fieldId);
      case 5 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x20L;
          }
          return true;
        }
        return false;
    }
    return false;
  }
  public final boolean onChangeLeftCardButtonState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeStatusViewMessage(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataItemIsLoading(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataItemIsSubmitEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataItemQuestion(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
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
      // Taking and clearing the flags under the lock keeps changes made during this pass for the
      // next one.
      mDirtyFlags = 0;
    }
    BravoFenView dataItem = this.dataItem;
    StateFlow<Boolean> dataItemIsLoading = null;
    Boolean dataItemIsLoadingGetValue = null;
    String statusViewMessage = null;
    StateFlow<String> dataItemQuestion = null;
    String dataItemQuestionGetValue = null;
    StateFlow<Boolean> dataItemIsSubmitEnabled = null;
    Boolean dataItemIsSubmitEnabledGetValue = null;

    // Example: a new isLoading value sets 0x4, and 0x4 & 0xc4 is nonzero while 0x4 & 0xc8 and 0x4
    // & 0xd0 are zero, so only the loading block and its two statusView setters run.
    if ((dirtyFlags & 0xc4L) != 0) {
        if (dataItem != null) {
          // read dataItem.isLoading
          dataItemIsLoading = dataItem.isLoading();
        }
        // Moves the observer on local field 2 to the current flow; a null data item leaves it
        // unobserved.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, dataItemIsLoading);

        if (dataItemIsLoading != null) {
          // read dataItem.isLoading.getValue()
          dataItemIsLoadingGetValue = dataItemIsLoading.getValue();
        }

        // safeUnbox turns a null Boolean into false, so a missing data item or flow counts as not
        // loading and leaves the message null.
        boolean dataItemIsLoadingGetValue_1 = ViewDataBinding.safeUnbox(dataItemIsLoadingGetValue);
        if((dirtyFlags & 0xc4L) != 0) {
          if(dataItemIsLoadingGetValue_1) {
                  dirtyFlags |= 0x200L;
          }
          else {
                  dirtyFlags |= 0x100L;
          }
        }

        // While loading the input shows the message resource as its error text; otherwise null is
        // passed and no error text is set.
        statusViewMessage = ((dataItemIsLoadingGetValue_1) ? (getRoot().getResources().getString(2132017990)) : (null));
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        if (dataItem != null) {
          // read dataItem.question
          dataItemQuestion = dataItem.getQuestion();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, dataItemQuestion);

        if (dataItemQuestion != null) {
          // read dataItem.question.getValue()
          dataItemQuestionGetValue = dataItemQuestion.getValue();
        }
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        if (dataItem != null) {
          // read dataItem.isSubmitEnabled
          dataItemIsSubmitEnabled = dataItem.isSubmitEnabled();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, dataItemIsSubmitEnabled);

        if (dataItemIsSubmitEnabled != null) {
          // read dataItem.isSubmitEnabled.getValue()
          dataItemIsSubmitEnabledGetValue = dataItemIsSubmitEnabled.getValue();
        }
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // rightCard's enabled state is not set here because the 0xc8 block below also runs on
        // every full pass and sets it from isSubmitEnabled.
        this.leftCard.setIsEnabled(Boolean.TRUE);
        this.leftCard.setIsLoading(Boolean.FALSE);
        this.leftCard.setText(getRoot().getResources().getString(2132017989));
        this.leftCard.setStyle(ButtonStyle.PRIMARY);
        this.rightCard.setIsLoading(Boolean.FALSE);
        this.rightCard.setText(getRoot().getResources().getString(2132017394));
        this.rightCard.setStyle(ButtonStyle.SECONDARY);
        this.statusView.setHintText(getRoot().getResources().getString(2132017991));
        this.statusView.setInputType(2);
        this.statusView.setMaxLength(50);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        // The boxed value goes through as is, so with no data item rightCard receives null rather
        // than false.
        this.rightCard.setIsEnabled(dataItemIsSubmitEnabledGetValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
        // The required flag gets the boxed value, possibly null, while the message was chosen from
        // the unboxed one.
        this.statusView.setRequiredFlag(dataItemIsLoadingGetValue);
        this.statusView.setErrorText(statusViewMessage);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        // With a null data item or question flow the title is set to null.
        this.titleView.setText(dataItemQuestionGetValue);
    }
    // Children apply the values handed to them above in this same pass.
    executeBindingsOn(statusView);
    executeBindingsOn(rightCard);
    executeBindingsOn(leftCard);
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Every included binding gets the same lifecycle owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    statusView.setLifecycleOwner(lifecycleOwner);
    rightCard.setLifecycleOwner(lifecycleOwner);
    leftCard.setLifecycleOwner(lifecycleOwner);
  }
}
