/*
 * One-shot commands the login view model sends to its fragment.
 */
package app.onboarding.organizationlogin

sealed class OrganizationLoginAction {

    data object HideKeyboard : OrganizationLoginAction()
    data object RestartApplication : OrganizationLoginAction()
}
