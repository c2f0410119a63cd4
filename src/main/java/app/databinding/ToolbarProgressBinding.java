package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.p_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.container.UiState;

/**
 * Holds the progress bar and toolbar; ToolbarFragmentBinding supplies the concrete setter.
 */
public abstract class ToolbarProgressBinding extends p_2 {
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Assign through setUiState: a direct write sets no dirty bit, so the progress bar is not
   * rebound.
   */
  public UiState uiState;

  public ToolbarProgressBinding(f_2 _bindingComponent, View _root,
      LinearProgressIndicator progress, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public abstract void setUiState(@Nullable UiState uiState);
}
