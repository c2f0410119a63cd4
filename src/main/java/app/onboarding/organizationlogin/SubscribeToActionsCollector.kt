/*
 * Handles the view model's actions inside the login fragment: it hides the keyboard from the
 * password field, or it posts an empty result to the parent fragment manager and navigates up.
 */
package app.onboarding.organizationlogin

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToActionsCollector(
    private val fragment: OrganizationLoginFragment
) : FlowCollector<OrganizationLoginAction> {

    override suspend fun emit(value: OrganizationLoginAction) {
        when (value) {

            OrganizationLoginAction.HideKeyboard -> {
                fragment.keyboardManager.hideKeyboard(fragment.binding.passwordInput.editText)
            }
            OrganizationLoginAction.RestartApplication -> {
                // The key matches setUserCredentialsRequestListener, so a fragment that registered
                // through it on this manager has its callback run.
                fragment.parentFragmentManager.setFragmentResult("USER_CREDENTIALS_REQUEST_KEY", Bundle(0))
                fragment.findNavController().navigateUp()
            }
        }
    }
}
