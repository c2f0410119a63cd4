/*
 * Abstract binding base for an icon, title and description layout, exposing the three views and a
 * TitleDescriptionItem that a subclass fills in through setTitleDescriptionItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.sales.TitleDescriptionItem;

public abstract class ImageTextBinding2 extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;

  /**
   * Holds whatever was last passed to setTitleDescriptionItem; null until then.
   */
  public TitleDescriptionItem titleDescriptionItem;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView titleView;

  public ImageTextBinding2(View _root, ImageView iconView, TextView titleView,
      TextView descriptionView, DataBindingComponent _bindingComponent) {
    // Zero local fields, so no observable is registered at this level.
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.iconView = iconView;
    this.descriptionView = descriptionView;
  }

  public abstract void setTitleDescriptionItem(TitleDescriptionItem titleDescriptionItem);
}
