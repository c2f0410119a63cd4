/*
 * Authentication failure tagged with a type whose string resource supplies the user-facing text.
 */
package com.belriria.student.network.error

import androidx.annotation.StringRes
import com.belriria.student.R

data class AuthenticationError(val type: AuthErrorType, private val causedError: Throwable?) : Exception() {
    enum class AuthErrorType(@StringRes val stringResId: Int) {
        GOOGLE_LOGIN_FAILED(R.string.unknown_error),
        FACEBOOK_LOGIN_FAILED(R.string.unknown_error),
        DKT_LOGIN_FAILED_CANT_REACH(R.string.something_went_wrong_contact_support),
        DKT_NO_BROWSER_INSTALLED(R.string.no_internet_browser)
    }

    /**
     * The cause is kept only in this text and is not passed to Exception() as its cause. Example:
     * GOOGLE_LOGIN_FAILED with a null cause gives "GOOGLE_LOGIN_FAILED: ".
     */
    override val message: String = type.name + ": " + (causedError ?: "")
}
