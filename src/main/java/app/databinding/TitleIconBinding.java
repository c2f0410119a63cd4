/*
 * Declares the binding for a row of two labels separated by three dividers, with five variables:
 * two Item values, an icon Drawable and two label strings. Each variable is a public field paired
 * with an abstract setter, so the implementing subclass decides how a value reaches the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.analytics.Item;

public abstract class TitleIconBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final View bottomDivider;

  public Item primaryItem;

  public Drawable icon;

  public Item secondaryItem;

  public String primaryLabel;

  public String secondaryLabel;

  public TitleIconBinding(DataBindingComponent _bindingComponent, View _root,
      View topDivider, TextView labelOne, View middleDivider, TextView labelTwo,
      View bottomDivider) {
    // No local field slots are reserved, so the base class tracks no observable values for this
    // layout.
    super(_bindingComponent, _root, 0);
    this.topDivider = topDivider;
    this.labelOne = labelOne;
    this.middleDivider = middleDivider;
    this.labelTwo = labelTwo;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setPrimaryItem(@Nullable Item primaryItem);

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setSecondaryItem(@Nullable Item secondaryItem);

  public abstract void setPrimaryLabel(@Nullable String primaryLabel);

  public abstract void setSecondaryLabel(@Nullable String secondaryLabel);
}
