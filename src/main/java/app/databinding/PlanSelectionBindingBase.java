/*
 * Abstract data-binding base for a plan selection layout that holds one PaywallViewModel and the
 * nine child views or included SingleTextBinding layouts that the constructor receives. A concrete
 * subclass implements setPlan to store the model and push its values into these children.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import paywall.PaywallViewModel;

public abstract class PlanSelectionBindingBase extends ViewDataBinding {

  public PaywallViewModel planItem;

  @NonNull
  public final SingleTextBinding eighthOption;

  @NonNull
  public final View divider;

  @NonNull
  public final SingleTextBinding fifthOption;

  @NonNull
  public final SingleTextBinding firstOption;

  @NonNull
  public final View fourthOption;

  @NonNull
  public final SingleTextBinding seventhOption;

  @NonNull
  public final SingleTextBinding sixthOption;

  @NonNull
  public final View secondOption;

  @NonNull
  public final View thirdOption;

  public PlanSelectionBindingBase(DataBindingComponent bindingComponent, View root,
      SingleTextBinding firstOption, View secondOption, View thirdOption, View fourthOption,
      View divider, SingleTextBinding fifthOption, SingleTextBinding sixthOption,
      SingleTextBinding seventhOption, SingleTextBinding eighthOption) {
    // The 5 sizes the table of observable local fields, so local field ids in a subclass run from
    // 0 to 4.
    super(bindingComponent, root, 5);
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.divider = divider;
    this.fifthOption = fifthOption;
    this.sixthOption = sixthOption;
    this.seventhOption = seventhOption;
    this.eighthOption = eighthOption;
  }

  public abstract void setPlan(PaywallViewModel paywallViewModel);
}
