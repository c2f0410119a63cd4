/*
 * Connects a paywall screen layout to a PaywallViewModel through Android data binding. The
 * constructor maps 32 view slots, attaches eight included bindings and creates five click
 * callbacks. Four StateFlows from the view model and four included bindings report changes through
 * onFieldChange, and each sets a bit in mDirtyFlags; setViewModel and invalidateAll set their own
 * bits. executeBindings takes and clears those bits under the lock, reads only the flows whose
 * bits are set, pushes the values into views and included bindings, then runs each included
 * binding. Clicks come back through onClick as source ids 1 to 5 and go to the view model.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import adapters.BindingAdapters;
import adapters.TextBindingAdapters;
import button.ButtonStyle;
import callback.ClickCallback;
import paywall.PaywallViewModel;

public final class PaywallScreenBinding2 extends PaywallScreenBinding implements ClickCallback.ClickHandler {
   /**
    * Records which included layouts sit inside which parent slots. The static block fills it and
    * mapBindings reads it in the public constructor.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(32);
   /**
    * Maps layout view ids to binding slots 20 to 31 and is filled by the static block.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bit set of pending work. Bits 1, 16, 64 and 128 mark the isEnabled, isLoading, title and
    * trial-availability flows. Bits 2, 4, 8 and 32 mark included bindings. 256 marks a new view
    * model and 512 a full rebind. Reads and writes happen under synchronized(this).
    */
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout paywallRoot;
   private final PaywallFeatureItemBinding featureItem1;
   private final PaywallFeatureItemBinding featureItem2;
   private final PaywallFeatureItemBinding featureItem3;
   private final PaywallFeatureItemBinding featureItem4;
   @NonNull
   private final TextView backLabel;
   @NonNull
   private final TextView dismissLabel;
   @NonNull
   private final TextView buyLabel;
   /**
    * Each listener is a ClickCallback built with a fixed source id, and onClick switches on that
    * id.
    */
   private final View.OnClickListener onRetryClick;
   private final View.OnClickListener onPaywallShownClick;
   private final View.OnClickListener onBackClick;
   private final View.OnClickListener onPaywallClosedClick;
   private final View.OnClickListener dismissClick;

   public PaywallScreenBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings returns an array of 32 entries indexed by slot, using sIncludes and
      // sViewsWithIds to place included bindings and views found by id.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
   }

   private PaywallScreenBinding2(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
      // The superclass receives its views and included bindings by array slot. These casts must
      // follow the superclass constructor's parameter order and the slot numbers set in the static
      // block.
      super(bindingComponent, root, (ConstraintLayout)bindings[10], (View)bindings[30], (ImageButton)bindings[9], (NestedScrollView)bindings[20], (LoadingButtonBinding)bindings[18], (PlanSelectionBindingBase)bindings[17], (LinearLayout)bindings[4], (ContentItemBinding)bindings[19], (View)bindings[29], (View)bindings[2], (View)bindings[3], (TextView)bindings[11], (RecyclerView)bindings[31], (TextView)bindings[5], (RecyclerView)bindings[27], (ConstraintLayout)bindings[1], (View)bindings[22], (TextView)bindings[23], (PaywallTrialStepsBindingBase)bindings[16]);
      // All bits are set here, but invalidateAll at the end of the constructor replaces the mask
      // with 512. Every mask in executeBindings includes 512, so the first pass runs every branch.
      this.mDirtyFlags = -1L;
      LottieAnimationView animationView = (LottieAnimationView)bindings[21];
      LinearLayout listLayout = (LinearLayout)bindings[28];
      LinearLayout contentsLayout = (LinearLayout)bindings[24];
      LinearLayout bottomLayout = (LinearLayout)bindings[26];
      TextView sectionTitle = (TextView)bindings[25];
      // Tags on bound views are cleared once mapBindings has found them.
      this.rootLayout.setTag((Object)null);
      this.backButton.setTag((Object)null);
      // Registers this binding as the container of the included binding, so the included binding's
      // rebind requests go through this one.
      this.setContainedBinding(this.headerItem);
      this.setContainedBinding(this.faqSection);
      this.footerLayout.setTag((Object)null);
      this.setContainedBinding(this.summaryItem);
      this.middleDivider.setTag((Object)null);
      this.bottomDivider.setTag((Object)null);
      this.paywallRoot = (ConstraintLayout)bindings[0];
      this.paywallRoot.setTag((Object)null);
      this.featureItem1 = (PaywallFeatureItemBinding)bindings[12];
      this.setContainedBinding(this.featureItem1);
      this.featureItem2 = (PaywallFeatureItemBinding)bindings[13];
      this.setContainedBinding(this.featureItem2);
      this.featureItem3 = (PaywallFeatureItemBinding)bindings[14];
      this.setContainedBinding(this.featureItem3);
      this.featureItem4 = (PaywallFeatureItemBinding)bindings[15];
      this.setContainedBinding(this.featureItem4);
      this.backLabel = (TextView)bindings[6];
      this.backLabel.setTag((Object)null);
      this.dismissLabel = (TextView)bindings[7];
      this.dismissLabel.setTag((Object)null);
      this.buyLabel = (TextView)bindings[8];
      this.buyLabel.setTag((Object)null);
      this.titleLabel.setTag((Object)null);
      this.subtitleLabel.setTag((Object)null);
      this.contentLayout.setTag((Object)null);
      this.setContainedBinding(this.bannerItem);
      this.setRootTag(root);
      // These source ids must match the cases in onClick: 1 retry, 2 back, 3 dismiss, 4 shown, 5
      // closed.
      this.onRetryClick = new ClickCallback(this, 1);
      this.onPaywallShownClick = new ClickCallback(this, 4);
      this.onBackClick = new ClickCallback(this, 2);
      this.onPaywallClosedClick = new ClickCallback(this, 5);
      this.dismissClick = new ClickCallback(this, 3);
      // Runs last, so every field above is assigned before any rebind is requested.
      this.invalidateAll();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No variable is accepted by id. The view model can only be set through setViewModel.
      return false;
   }

   @Override
   public final void setViewModel(PaywallViewModel viewModel) {
      // Bit 256 makes every branch that depends on the view model run again, which also
      // re-registers the flow listeners on the new model's flows. requestRebind schedules that
      // pass rather than running it at once.
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 256L;
      }

      notifyPropertyChanged(74);
      this.requestRebind();
   }

   /**
    * Handles local field 2, the included loading-button binding. Only field id 0 sets bit 4; any
    * other field id returns false and leaves the flags unchanged.
    */
   public final boolean onChangeLoadingButton(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
   }

   /**
    * Handles local field 1, the included plan-selection binding, and sets bit 2.
    */
   public final boolean onChangePaywallFaq(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
   }

   /**
    * Handles local field 5, the included content-item binding, and sets bit 32.
    */
   public final boolean onChangeFinePrint(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
            return true;
         }
      }
   }

   /**
    * Handles local field 3, the included trial-steps binding, and sets bit 8.
    */
   public final boolean onChangeTrialExplainer(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }
   }

   /**
    * Handles local field 6, the title flow. It sets bit 64, which the 832 mask in executeBindings
    * picks up.
    */
   public final boolean onChangeObservable6(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 64L;
            return true;
         }
      }
   }

   /**
    * Handles local field 0, the isEnabled flow. It sets bit 1, which is read through the 769 mask.
    */
   public final boolean onChangeObservable0(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
   }

   /**
    * Handles local field 4, the isLoading flow. It sets bit 16, which is read through the 784
    * mask.
    */
   public final boolean onChangeObservable4(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      }
   }

   // Routes the click callbacks to the view model by their source id.
   @Override
   public final void onClick(int sourceId) {
      // Each branch reads the view model into a local once and does nothing when it is null, so a
      // click before setViewModel is ignored. An unknown id falls through with no effect.
      if(sourceId != 1) {
         if(sourceId != 2) {
            if(sourceId != 3) {
               if(sourceId != 4) {
                  if(sourceId == 5) {
                     PaywallViewModel viewModel = this.viewModel;
                     if(viewModel != null) {
                        viewModel.onPaywallClosed();
                        return;
                     }
                  }
               } else {
                  PaywallViewModel viewModel = this.viewModel;
                  if(viewModel != null) {
                     viewModel.onPaywallShown();
                     return;
                  }
               }
            } else {
               PaywallViewModel viewModel = this.viewModel;
               if(viewModel != null) {
                  viewModel.dismiss();
                  return;
               }
            }
         } else {
            PaywallViewModel viewModel = this.viewModel;
            if(viewModel != null) {
               viewModel.onBackPressed();
               return;
            }
         }
      } else {
         PaywallViewModel viewModel = this.viewModel;
         if(viewModel != null) {
            viewModel.onRetry();
         }
      }
   }

   @Override
   public final void executeBindings() {
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits and triggers another pass rather than being lost.
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      PaywallViewModel viewModel = this.viewModel;
      boolean trialAvailable;
      Boolean isLoading;
      boolean observable0Value;
      String title;
      // 977 is 512 + 256 + 128 + 64 + 16 + 1: the full-rebind and view-model bits plus the four
      // flow bits. When none is set, the four values fall back to false, null, null and false.
      if((977L & dirtyFlags) != 0L) {
         // 769 = 512 + 256 + 1, so isEnabled is re-read after a full rebind, a new view model, or
         // a change to that flow.
         if((dirtyFlags & 769L) != 0L) {
            kotlinx.coroutines.flow.StateFlow<Boolean> observable0Member;
            if(viewModel != null) {
               observable0Member = viewModel.isEnabled();
            } else {
               observable0Member = null;
            }

            // Registering under local id 0 replaces any listener on a previous model's flow, and
            // passing null drops it. safeUnbox then turns a null value into false.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, observable0Member);
            observable0Value = ViewDataBinding.safeUnbox(observable0Member != null ? observable0Member.getValue() : null);
         } else {
            observable0Value = false;
         }

         if((dirtyFlags & 784L) != 0L) {
            kotlinx.coroutines.flow.StateFlow<Boolean> viewModelObservable4;
            if(viewModel != null) {
               viewModelObservable4 = viewModel.isLoading();
            } else {
               viewModelObservable4 = null;
            }

            // 784 = 512 + 256 + 16. Unlike the other flags, isLoading stays a boxed Boolean and
            // may be null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelObservable4);
            if(viewModelObservable4 != null) {
               isLoading = viewModelObservable4.getValue();
            } else {
               isLoading = null;
            }
         } else {
            isLoading = null;
         }

         // 832 = 512 + 256 + 64. The title may be null and is passed on as is.
         if((dirtyFlags & 832L) != 0L) {
            kotlinx.coroutines.flow.StateFlow<String> observable6;
            if(viewModel != null) {
               observable6 = viewModel.getTitle();
            } else {
               observable6 = null;
            }

            ViewDataBindingKtx.updateStateFlowRegistration(this, 6, observable6);
            if(observable6 != null) {
               title = observable6.getValue();
            } else {
               title = null;
            }
         } else {
            title = null;
         }

         // 896 = 512 + 256 + 128. A null flow or a null value gives false, which is then passed as
         // the subtitle label's visibility.
         if((dirtyFlags & 896L) != 0L) {
            kotlinx.coroutines.flow.StateFlow<Boolean> trialAvailableFlow;
            if(viewModel != null) {
               trialAvailableFlow = viewModel.getTrialAvailableFlow();
            } else {
               trialAvailableFlow = null;
            }

            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, trialAvailableFlow);
            trialAvailable = ViewDataBinding.safeUnbox(trialAvailableFlow != null ? trialAvailableFlow.getValue() : null);
         } else {
            trialAvailable = false;
         }
      } else {
         observable0Value = false;
         isLoading = null;
         title = null;
         trialAvailable = false;
      }

      // Only invalidateAll sets bit 512, so this block runs on the first pass and after each
      // invalidateAll. It installs the click listeners, the fixed header-button state, divider
      // visibility from a boolean resource, feature titles from string resources, and underlines.
      if((512L & dirtyFlags) != 0L) {
         this.backButton.setOnClickListener(this.onPaywallShownClick);
         this.headerItem.setIsLoading(Boolean.FALSE);
         this.headerItem.setStyle(ButtonStyle.GOLD);
         Resources resources = this.middleDivider.getResources();
         BindingAdapters.setVisible(this.middleDivider, resources.getBoolean(2131034117));
         resources = this.bottomDivider.getResources();
         BindingAdapters.setVisible(this.bottomDivider, resources.getBoolean(2131034117));
         this.featureItem1.setTitle(this.getRoot().getResources().getString(2132018058));
         this.featureItem2.setTitle(this.getRoot().getResources().getString(2132018059));
         this.featureItem3.setTitle(this.getRoot().getResources().getString(2132018134));
         this.featureItem4.setTitle(this.getRoot().getResources().getString(2132018140));
         this.backLabel.setOnClickListener(this.onBackClick);
         BindingAdapters.underline(this.backLabel);
         this.dismissLabel.setOnClickListener(this.dismissClick);
         BindingAdapters.underline(this.dismissLabel);
         this.titleLabel.setOnClickListener(this.onPaywallClosedClick);
         this.subtitleLabel.setOnClickListener(this.onRetryClick);
         BindingAdapters.underline(this.subtitleLabel);
      }

      if((784L & dirtyFlags) != 0L) {
         // Example: after an isLoading emission the flags are 16. 784 & 16 is nonzero, so this
         // setter runs; 768 & 16 is zero, so the view model is not handed on again.
         this.headerItem.setIsEnabled(isLoading);
      }

      if((832L & dirtyFlags) != 0L) {
         this.headerItem.setText(title);
      }

      // 768 = 512 + 256. The view model object itself, not any flow value, goes to these two
      // included bindings.
      if((768L & dirtyFlags) != 0L) {
         this.faqSection.setPlan(viewModel);
         this.summaryItem.setViewModel(viewModel);
      }

      if((dirtyFlags & 769L) != 0L) {
         TextBindingAdapters.setStrikeThrough(this.buyLabel, observable0Value);
      }

      if((dirtyFlags & 896L) != 0L) {
         BindingAdapters.setVisible(this.subtitleLabel, trialAvailable);
      }

      // Included bindings run after this binding's setters, so they see the values just pushed
      // into them.
      executeBindingsOn(this.featureItem1);
      executeBindingsOn(this.featureItem2);
      executeBindingsOn(this.featureItem3);
      executeBindingsOn(this.featureItem4);
      executeBindingsOn(this.bannerItem);
      executeBindingsOn(this.faqSection);
      executeBindingsOn(this.headerItem);
      executeBindingsOn(this.summaryItem);
   }

   @Override
   public final boolean hasPendingBindings() {
      // This binding's own bits are checked first under the lock. The included bindings are then
      // asked in turn, stopping at the first that has pending work.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if(this.featureItem1.hasPendingBindings()) {
         return true;
      } else if(this.featureItem2.hasPendingBindings()) {
         return true;
      } else if(this.featureItem3.hasPendingBindings()) {
         return true;
      } else if(this.featureItem4.hasPendingBindings()) {
         return true;
      } else if(this.bannerItem.hasPendingBindings()) {
         return true;
      } else if(this.faqSection.hasPendingBindings()) {
         return true;
      } else if(this.headerItem.hasPendingBindings()) {
         return true;
      } else if(this.summaryItem.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, so pending bits are replaced by 512. Every mask in
         // executeBindings includes 512, so the next pass recomputes everything.
         this.mDirtyFlags = 512L;
      }

      // Each included binding is invalidated too, so it also redoes its own bindings on the next
      // pass.
      this.featureItem1.invalidateAll();
      this.featureItem2.invalidateAll();
      this.featureItem3.invalidateAll();
      this.featureItem4.invalidateAll();
      this.bannerItem.invalidateAll();
      this.faqSection.invalidateAll();
      this.headerItem.invalidateAll();
      this.summaryItem.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the id the observable was registered under: 0, 4, 6 and 7 are the
      // view-model flows, and 1, 2, 3 and 5 are the included bindings. Returning true asks the
      // framework to schedule a rebind.
      switch(localFieldId) {
      case 0: {
         kotlinx.coroutines.flow.StateFlow flow = (kotlinx.coroutines.flow.StateFlow)object;
         return this.onChangeObservable0(fieldId);
      }
      case 1: {
         PlanSelectionBindingBase binding = (PlanSelectionBindingBase)object;
         return this.onChangePaywallFaq(fieldId);
      }
      case 2: {
         LoadingButtonBinding binding = (LoadingButtonBinding)object;
         return this.onChangeLoadingButton(fieldId);
      }
      case 3: {
         PaywallTrialStepsBindingBase binding = (PaywallTrialStepsBindingBase)object;
         return this.onChangeTrialExplainer(fieldId);
      }
      case 4: {
         kotlinx.coroutines.flow.StateFlow flow = (kotlinx.coroutines.flow.StateFlow)object;
         return this.onChangeObservable4(fieldId);
      }
      case 5: {
         ContentItemBinding binding = (ContentItemBinding)object;
         return this.onChangeFinePrint(fieldId);
      }
      case 6: {
         kotlinx.coroutines.flow.StateFlow flow = (kotlinx.coroutines.flow.StateFlow)object;
         return this.onChangeObservable6(fieldId);
      }
      case 7: {
         kotlinx.coroutines.flow.StateFlow flow = (kotlinx.coroutines.flow.StateFlow)object;
         // Local field 7, the trial-availability flow, is handled inline. Field id 0 sets bit 128
         // for the 896 mask.
         if(fieldId != 0) {
            return false;
         } else {
            synchronized(this) {
               this.mDirtyFlags |= 128L;
               return true;
            }
         }
      }
      default:
         return false;
      }
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      // Every included binding gets the same owner. The StateFlow registrations made in
      // executeBindings need a lifecycle owner to collect updates.
      super.setLifecycleOwner(lifecycleOwner);
      this.featureItem1.setLifecycleOwner(lifecycleOwner);
      this.featureItem2.setLifecycleOwner(lifecycleOwner);
      this.featureItem3.setLifecycleOwner(lifecycleOwner);
      this.featureItem4.setLifecycleOwner(lifecycleOwner);
      this.bannerItem.setLifecycleOwner(lifecycleOwner);
      this.faqSection.setLifecycleOwner(lifecycleOwner);
      this.headerItem.setLifecycleOwner(lifecycleOwner);
      this.summaryItem.setLifecycleOwner(lifecycleOwner);
   }

   static {
      // Each call names a parent slot, the included layout names, the slots their bindings take
      // and their layout resource ids. This fills slots 12 to 19, and sViewsWithIds maps views
      // found by id to slots 20 to 31.
      sIncludes.setIncludes(1, new String[]{"paywall_trial_explainer_view", "paywall_faq_view"}, new int[]{16, 17}, new int[]{2131558736, 2131558734});
      sIncludes.setIncludes(4, new String[]{"item_paywall_feature", "item_paywall_feature", "item_paywall_feature", "item_paywall_feature"}, new int[]{12, 13, 14, 15}, new int[]{2131558636, 2131558636, 2131558636, 2131558636});
      sIncludes.setIncludes(10, new String[]{"loading_button", "paywall_fine_print_view"}, new int[]{18, 19}, new int[]{2131558666, 2131558735});
      sViewsWithIds.put(2131362198, 20);
      sViewsWithIds.put(2131362469, 21);
      sViewsWithIds.put(2131363206, 22);
      sViewsWithIds.put(2131363211, 23);
      sViewsWithIds.put(2131362895, 24);
      sViewsWithIds.put(2131362930, 25);
      sViewsWithIds.put(2131362928, 26);
      sViewsWithIds.put(2131362929, 27);
      sViewsWithIds.put(2131362413, 28);
      sViewsWithIds.put(2131362470, 29);
      sViewsWithIds.put(2131362105, 30);
      sViewsWithIds.put(2131362823, 31);
   }
}
