/*
 * Exposes the bottom container and the continue button, an included loading-button binding, as
 * final fields. ProWelcomeViewModel is the bindable variable, and subclasses store it through
 * setViewModel.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.LoadingButtonBinding;
import prowelcome.ProWelcomeViewModel;

/**
 * Base of the Pro welcome (fragment_pro_welcome): the welcome text and the continue button in its
 * container at the bottom.
 */
public abstract class ProWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final LoadingButtonBinding continueButton;
    @Bindable
    protected ProWelcomeViewModel mViewModel;

    protected ProWelcomeBinding(DataBindingComponent bindingComponent, View root, LinearLayout buttonContainer,
            LoadingButtonBinding continueButton) {
        // 1 is the local field count handed to ViewDataBinding: one observable slot for the
        // subclass to track.
        super(bindingComponent, root, 1);
        this.buttonContainer = buttonContainer;
        this.continueButton = continueButton;
    }

    public abstract void setViewModel(@Nullable ProWelcomeViewModel viewModel);

    @Nullable
    public ProWelcomeViewModel getViewModel() {
        return mViewModel;
    }
}
