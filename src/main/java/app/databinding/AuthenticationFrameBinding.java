package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import login.LoginContentState;

/**
 * Base for a frame that holds one included authentication button, driven by a login content state.
 */
public abstract class AuthenticationFrameBinding extends androidx.databinding.p_2 {
    @NonNull
    public final AuthenticationButtonBinding authButton;

    public LoginContentState contentState;

    public AuthenticationFrameBinding(androidx.databinding.f_2 bindingComponent, View view, AuthenticationButtonBinding authenticationButtonBinding) {
        super(bindingComponent, view, 1);
        authButton = authenticationButtonBinding;
    }
}
