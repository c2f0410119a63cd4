// Stands in for the Google and Facebook sign-in services (Google credentials, Facebook LoginManager),
// which are not rebuilt: every sign-in ends as cancelled, so no account comes back from them.
package signinstandin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object SignInStandIn {

    class SignInCancelledException(provider: String) : Exception("$provider sign-in cancelled: the service is not available")

    /** The provider's sign-in, answered as cancelled: the login fails as any other login does. */
    fun signIn(provider: String): Flow<Boolean> = flow { throw SignInCancelledException(provider) }
}
