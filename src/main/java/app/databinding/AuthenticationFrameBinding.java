/*
 * Holds the included authentication button binding and the login content state, which
 * AuthenticationBinding.setVariable writes and its executeBindings reads; one observed field is
 * reserved.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import login.LoginContentState;

public abstract class AuthenticationFrameBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AuthenticationButtonBinding authButton;

    public LoginContentState contentState;

    public AuthenticationFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, AuthenticationButtonBinding authenticationButtonBinding) {
        super(bindingComponent, view, 1);
        authButton = authenticationButtonBinding;
    }
}
