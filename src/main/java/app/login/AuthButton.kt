package app.login

import auth.ButtonProvider

/** One sign-in button of the login sheet. */
data class AuthButton(val provider: ButtonProvider)
