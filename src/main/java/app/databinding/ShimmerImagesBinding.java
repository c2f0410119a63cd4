/*
 * Binds a layout made of two included image-with-shimmer bindings to a BotImageMessage, showing or
 * hiding the first one according to the message's showAvatar flag. setVariable takes the message,
 * onFieldChange records changes from the two included bindings, and invalidateAll forces a full
 * pass; each of these sets a bit in mDirtyFlags. executeBindings clears the bits, applies
 * visibility when a message change or a full rebind is pending, and then runs both included
 * bindings.
 */
package app.databinding;

import com.belriria.student.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.chatbot.BotImageMessage;

public final class ShimmerImagesBinding extends DualButtonBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
   /**
    * Null because no view in this layout is mapped by id alone. The four slots are the two
    * containers and the two included bindings.
    */
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout leftContainer;
   @NonNull
   private final ConstraintLayout rightContainer;

   public ShimmerImagesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private ShimmerImagesBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
      super(bindingComponent, root, (ImageWithShimmerBinding)bindings[2], (ImageWithShimmerBinding)bindings[3]);
      // invalidateAll below replaces this all-ones value with 8.
      this.mDirtyFlags = -1L;
      this.setContainedBinding(this.leftButton);
      this.setContainedBinding(this.rightButton);
      this.leftContainer = (ConstraintLayout)bindings[0];
      this.leftContainer.setTag((Object)null);
      this.rightContainer = (ConstraintLayout)bindings[1];
      this.rightContainer.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   // Binds the single message variable of this layout.
   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Any object that is not a BotImageMessage or null throws ClassCastException. The method
      // returns false for any variable id other than the message.
      if (variableId != BR.item) {
         return false;
      }
      // Bit 4 falls in the 12 mask, so the next pass re-reads showAvatar from the new message.
      this.viewModel = (BotImageMessage)variable;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(36);
      this.requestRebind();
      return true;
   }

   /**
    * Handles local field 0. Only field id 0 sets bit 1, which no mask in executeBindings tests, so
    * the change only causes the included bindings to run.
    */
   public final boolean onChangeVisibilityFlag(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      BotImageMessage viewModel = this.viewModel;
      boolean showAvatar;
      // 12 = 8 + 4. Example: setVariable with null sets bit 4, so showAvatar is false and false
      // goes to setVisibleOrInvisible for the first included binding's root.
      if((12L & dirtyFlags) != 0L && viewModel != null) {
         showAvatar = viewModel.getShowAvatar();
      } else {
         showAvatar = false;
      }

      if((dirtyFlags & 12L) != 0L) {
         BindingAdapters.setVisibleOrInvisible(this.leftButton.getRoot(), showAvatar);
      }

      executeBindingsOn(this.leftButton);
      executeBindingsOn(this.rightButton);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if(this.leftButton.hasPendingBindings()) {
         return true;
      } else if(this.rightButton.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Assigns 8 and drops any other pending bits. 8 is in the 12 mask, so the next pass
         // reapplies visibility.
         this.mDirtyFlags = 8L;
      }

      this.leftButton.invalidateAll();
      this.rightButton.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local field 1 sets bit 2 and local field 0 sets bit 1. Any other local id, or a non-zero
      // field id, returns false and marks nothing.
      if(localFieldId != 0) {
         if(localFieldId != 1) {
            return false;
         } else {
            ImageWithShimmerBinding binding = (ImageWithShimmerBinding)object;
            if(fieldId != 0) {
               return false;
            } else {
               synchronized(this) {
                  this.mDirtyFlags |= 2L;
                  return true;
               }
            }
         }
      } else {
         ImageWithShimmerBinding binding = (ImageWithShimmerBinding)object;
         return this.onChangeVisibilityFlag(fieldId);
      }
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.leftButton.setLifecycleOwner(lifecycleOwner);
      this.rightButton.setLifecycleOwner(lifecycleOwner);
   }

   static {
      // Both includes sit inside parent slot 1 and take slots 2 and 3, which are the two bindings
      // handed to the superclass.
      sIncludes.setIncludes(1, new String[]{"image_with_shimmer", "image_with_shimmer"}, new int[]{2, 3}, new int[]{2131558571, 2131558571});
   }
}
