/*
 * Abstract base for the organization login screen. It exposes the header, the nested loading
 * button and the two nested validation inputs, and stores the OrganizationLoginViewModel that a
 * subclass receives through setViewModel. inflate hands a fixed resource id to DataBindingUtil and
 * returns the resulting binding. getViewModel returns the last stored model, or null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.onboarding.organizationlogin.OrganizationLoginViewModel;

/**
 * Base of fragment_organization_login: the user name (e-mail) and password inputs and the login
 * button.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
    @NonNull
    public final View headerView;
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final ValidationInputBinding passwordInput;
    @NonNull
    public final ValidationInputBinding emailInput;

    @Nullable
    protected OrganizationLoginViewModel viewModel;

    protected LoginBindingBase(DataBindingComponent component, View root, View headerView,
                               LoadingButtonBinding loadingButton, ValidationInputBinding passwordInput,
                               ValidationInputBinding emailInput) {
        // Six observable slots: the button, the two inputs and the three view-model flows.
        super(component, root, 6);
        this.headerView = headerView;
        this.loadingButton = loadingButton;
        this.passwordInput = passwordInput;
        this.emailInput = emailInput;
    }

    public abstract void setViewModel(@Nullable OrganizationLoginViewModel viewModel);

    @Nullable
    public OrganizationLoginViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static LoginBindingBase inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This overload passes no binding component, so DataBindingUtil uses its default one. The
        // result is returned as this base, so the id must name a layout whose binding extends
        // LoginBindingBase.
        return DataBindingUtil.inflate(inflater, 2131558531, root, attachToRoot);
    }
}
