/*
 * Runs a no-argument callback whenever a result arrives under the credentials request key,
 * ignoring its bundle.
 */
package app.onboarding.organizationlogin

import androidx.fragment.app.setFragmentResultListener

import com.belriria.student.architecture.base.BaseFragment

fun BaseFragment.setUserCredentialsRequestListener(listener: () -> Unit) =
    setFragmentResultListener("USER_CREDENTIALS_REQUEST_KEY") { _, _ -> listener() }
