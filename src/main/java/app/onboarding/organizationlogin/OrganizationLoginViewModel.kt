/*
 * Contract for the login screen: the screen pushes typed credentials in, reads enablement, loading
 * and error state, triggers login, and receives one-shot actions.
 */
package app.onboarding.organizationlogin

import app.actions.ActionSource
import app.base.BaseView

import kotlinx.coroutines.flow.StateFlow

interface OrganizationLoginViewModel : BaseView, ActionSource<OrganizationLoginAction> {

    fun setUserName(userName: String)

    fun setPassword(password: String)

    val isLoginEnabled: StateFlow<Boolean>

    val isLoading: StateFlow<Boolean>

    val credentialErrorMessage: StateFlow<String?>

    fun onLoginButtonClicked()
}
