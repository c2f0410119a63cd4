/*
 * Keeps the three views that the concrete binding finds in the inflated layout and passes up. This
 * base declares no variables and observes nothing, so all binding work happens in the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the item_skill binding (LabelledIconBinding): a skill chip with its icon and label.
 */
public abstract class LabelledIconBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView labelView;

  protected LabelledIconBindingBase(DataBindingComponent _bindingComponent, View _root,
      ImageView iconView, ConstraintLayout container, TextView labelView) {
    // Zero local field slots, so the runtime watches nothing for this binding.
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.container = container;
    this.labelView = labelView;
  }
}
