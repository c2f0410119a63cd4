/*
 * Base binding for a toolbar with a progress indicator, holding both views and a UiState variable
 * whose abstract setter subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.container.UiState;

public abstract class ToolbarProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialToolbar toolbar;

  public UiState uiState;

  public ToolbarProgressBinding(DataBindingComponent _bindingComponent, View _root,
      LinearProgressIndicator progress, MaterialToolbar toolbar) {
    // One local field slot is reserved; ToolbarFragmentBinding uses it as local id 0 for the
    // observed state flow.
    super(_bindingComponent, _root, 1);
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public abstract void setUiState(@Nullable UiState uiState);
}
