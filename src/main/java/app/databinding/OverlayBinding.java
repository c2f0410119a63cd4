package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the full_screen_loading binding: a progress indicator over the whole window. No
 * variables; OverlayPopup shows its root in a popup window.
 */
public abstract class OverlayBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressView;

    protected OverlayBinding(DataBindingComponent _bindingComponent, View _root, ProgressBar progressView) {
        super(_bindingComponent, _root, 0);
        this.progressView = progressView;
    }
}
