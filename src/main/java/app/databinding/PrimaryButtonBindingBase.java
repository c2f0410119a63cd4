package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.updateversion.UpdateVersionViewModel;

/**
 * Base of the fragment_update_version binding: the message and the included loading button, bound
 * to the update-version view model (three local fields: the button, the message and its label).
 */
public abstract class PrimaryButtonBindingBase extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final TextView messageView;
    @Bindable
    protected UpdateVersionViewModel viewModel;

    protected PrimaryButtonBindingBase(DataBindingComponent _bindingComponent, View _root,
            LoadingButtonBinding loadingButton, TextView messageView) {
        super(_bindingComponent, _root, 3);
        this.loadingButton = loadingButton;
        this.messageView = messageView;
    }

    public abstract void setViewModel(@Nullable UpdateVersionViewModel viewModel);

    @Nullable
    public UpdateVersionViewModel getViewModel() {
        return viewModel;
    }
}
