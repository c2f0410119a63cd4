package login

import common.AuthButtonState

/** What a sign-in row shows: which button, and whether its login is under way. */
interface LoginContentState {
    val isLoading: Boolean
    val buttonState: AuthButtonState
}
