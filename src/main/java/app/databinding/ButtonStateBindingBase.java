/*
 * Abstract data-binding base for a button that holds its bound state, enabled flag, visibility,
 * label and an anchor view, leaving each setter to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.speechinput.ButtonState;

public abstract class ButtonStateBindingBase extends ViewDataBinding {

  public ButtonState state;

  public Boolean enabled;

  public Boolean visible;

  public String label;

  @NonNull
  public final View anchorView;

  public ButtonStateBindingBase(DataBindingComponent bindingComponent, View root,
      View anchorView) {
    // The 0 tells ViewDataBinding that this binding observes no local fields, so it registers no
    // observers of its own.
    super(bindingComponent, root, 0);
    this.anchorView = anchorView;
  }

  public abstract void setEnabled(Boolean enabled);

  public abstract void setVisible(Boolean visible);

  public abstract void setLabel(String label);

  public abstract void setState(ButtonState stateHolder);
}
