/*
 * Binds a screen that has a single included loading-button binding to a UiModeSwitcherViewModel.
 * The button gets fixed text, style and state, and its click goes to the view model's save
 * handler. Dirty bits record pending work: 1 when the included button binding changes, 2 when a
 * view model is set, and 4 on invalidateAll. executeBindings clears the bits, reuses one cached
 * SaveClickAction bound to the current model, and then runs the included binding.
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
import androidx.recyclerview.widget.RecyclerView;

import button.ButtonStyle;
import kotlin.jvm.functions.Function0;
import uimode.UiModeSwitcherViewModel;

public final class SaveButtonScreenBinding extends RecyclerListBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Created the first time a non-null model is bound and then kept, so later passes reuse the
    * same object as the button's click handler.
    */
   private SaveButtonScreenBinding.SaveClickAction saveClickAction;
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout rootLayout;

   public SaveButtonScreenBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private SaveButtonScreenBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
      super(bindingComponent, root, (View)bindings[2], (RecyclerView)bindings[4], (LoadingButtonBinding)bindings[1]);
      // invalidateAll below replaces this all-ones value with 4.
      this.mDirtyFlags = -1L;
      TextView titleText = (TextView)bindings[3];
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setContainedBinding(this.headerItem);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No variable is accepted by id. setViewModel is the only way to supply the model.
      return false;
   }

   @Override
   public final void setViewModel(UiModeSwitcherViewModel viewModel) {
      // Bit 2 falls in the 6 mask, so the next pass rebinds the click action to the new model.
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      notifyPropertyChanged(74);
      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      UiModeSwitcherViewModel viewModel = this.viewModel;
      // Stays null when the model is null, and in that case the button gets a null click handler.
      SaveButtonScreenBinding.SaveClickAction saveClickAction = null;
      // The click action is cached and rebound to the current view model.
      if((6L & dirtyFlags) != 0L && viewModel != null) {
         SaveButtonScreenBinding.SaveClickAction saveClickAction1 = this.saveClickAction;
         saveClickAction = saveClickAction1;
         if(saveClickAction1 == null) {
            saveClickAction = new SaveButtonScreenBinding.SaveClickAction();
            this.saveClickAction = saveClickAction;
         }

         saveClickAction = saveClickAction.bind(viewModel);
      }

      // Only invalidateAll sets bit 4, so the button's enabled, loading, text and style values are
      // constants applied once per full rebind.
      if((dirtyFlags & 4L) != 0L) {
         this.headerItem.setIsEnabled(Boolean.TRUE);
         this.headerItem.setIsLoading(Boolean.FALSE);
         this.headerItem.setText(this.getRoot().getResources().getString(2132017400));
         this.headerItem.setStyle(ButtonStyle.PRIMARY);
      }

      // Example: setViewModel(null) sets bit 2. 6 & 2 is nonzero but the model is null, so
      // setOnClick receives null.
      if((dirtyFlags & 6L) != 0L) {
         this.headerItem.setOnClick(saveClickAction);
      }

      executeBindingsOn(this.headerItem);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if(this.headerItem.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 4L;
      }

      this.headerItem.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0, the included button binding, with field id 0 sets bit 1. No mask in
      // executeBindings tests bit 1, so such a change only leads to executeBindingsOn for the
      // button.
      if(localFieldId != 0) {
         return false;
      } else {
         LoadingButtonBinding binding = (LoadingButtonBinding)object;
         if(fieldId != 0) {
            return false;
         } else {
            synchronized(this) {
               this.mDirtyFlags |= 1L;
               return true;
            }
         }
      }
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.headerItem.setLifecycleOwner(lifecycleOwner);
   }

   static {
      sIncludes.setIncludes(0, new String[]{"loading_button"}, new int[]{1}, new int[]{2131558666});
      sViewsWithIds.put(2131362301, 2);
      sViewsWithIds.put(2131363202, 3);
      sViewsWithIds.put(2131362913, 4);
   }

   /**
    * No-argument Kotlin function that holds the model to call. bind returns this when given a
    * model and null otherwise, so a null model yields no action.
    */
   public static final class SaveClickAction implements Function0 {
      private UiModeSwitcherViewModel value;

      public final SaveButtonScreenBinding.SaveClickAction bind(UiModeSwitcherViewModel value) {
         this.value = value;
         SaveButtonScreenBinding.SaveClickAction action;
         if(value == null) {
            action = null;
         } else {
            action = this;
         }

         return action;
      }

      @Override
      public final Object invoke() {
         // Calls the model stored by the last bind. executeBindings only calls bind with a
         // non-null model.
         this.value.onSaveButtonClicked();
         return null;
      }
   }
}
