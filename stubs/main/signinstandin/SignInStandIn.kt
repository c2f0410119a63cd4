// Stands in for the Google, Facebook and DKT (KRÉTA, the school's identity provider) sign-in
// services (Google credentials, Facebook LoginManager), which are not rebuilt: a sign-in hands back
// the stand-in's own account for the provider (its id, access token, name and picture), as the
// service would; only a test's own call (cancelNextSignIn) makes one end as cancelled by the user.
package signinstandin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object SignInStandIn {

    /** What the provider's sign-in hands back: the account's id and access token, its name and picture. */
    data class Account(val clientId: String, val accessToken: String, val fullName: String, val profileImageUri: String)

    class SignInCancelledException(provider: String) : Exception("$provider sign-in cancelled by the user")

    private var cancelNext = false

    /** A test's call: the next sign-in ends as cancelled by the user. */
    @JvmStatic
    fun cancelNextSignIn() {
        cancelNext = true
    }

    /** The provider's sign-in: the stand-in account of that provider, or a cancel a test asked for. */
    fun signIn(provider: String): Flow<Account> = flow {
        if (cancelNext) {
            cancelNext = false
            throw SignInCancelledException(provider)
        }
        val name = provider.lowercase()
        emit(Account("standin-$name-account", "standin-$name-access-token", "Stand-in ${name.replaceFirstChar { it.uppercase() }} User", ""))
    }
}
