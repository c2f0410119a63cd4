package app.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.belriria.student.model.user.AuthenticationProvider

/**
 * Hands the provider picked on the third-party login sheet to [listener].
 */
fun Fragment.registerAuthProviderResultListener(listener: (AuthenticationProvider) -> Unit) {
    setFragmentResultListener("THIRD_PARTY_LOGIN_REQUEST_KEY") { _, bundle ->
        @Suppress("DEPRECATION")
        listener(bundle.getSerializable("THIRD_PARTY_LOGIN_TYPE") as AuthenticationProvider)
    }
}
