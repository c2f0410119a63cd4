/*
 * Each constant carries the string resource for its sign-in button label; declaration order fixes
 * values() and ordinals.
 */
package common

import androidx.annotation.StringRes
import com.belriria.student.R

/** The sign-in buttons: each provider's label. */
enum class AuthButtonState(@StringRes val label: Int) {
    GOOGLE(R.string.auth_button_google),
    FACEBOOK(R.string.auth_button_facebook),
    DKT(R.string.authentication_button_dkt),
    ORGANIZATION(R.string.auth_button_organization),
}
