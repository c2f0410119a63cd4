/*
 * Welcome-screen login options: all shown, DKT hidden, or all hidden for one type.
 */
package app.onboarding.welcome

sealed class LoginVisibility {

    data class HideAllLogin(val loginType: LoginType) : LoginVisibility()
    data object HideDktLogin : LoginVisibility()
    data object ShowAllLogin : LoginVisibility()
}
