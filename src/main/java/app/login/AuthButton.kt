package app.login

import auth.ButtonProvider
import common.AuthButtonState
import login.LoginContentState

/** One sign-in button of the login sheet. */
data class AuthButton(val provider: ButtonProvider) : LoginContentState {
    // The sheet only hands the provider on; the login runs (and loads) on the screen below.
    override val isLoading: Boolean
        get() = false

    override val buttonState: AuthButtonState
        get() = AuthButtonState.valueOf(provider.name)
}
