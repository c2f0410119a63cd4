package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base for layouts that only host fragments (activity_onboarding): exposes the container the
 * activity finds its NavController by.
 */
public abstract class ContainerBindingBase extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;

    protected ContainerBindingBase(DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        // No observed fields: the layout binds no variables.
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }
}
