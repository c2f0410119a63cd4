/*
 * Each step is a fixed value that pairs a subtitle string resource with an optional secondary
 * button label resource. All steps but one are objects, compared by identity.
 * PublicAdministrationAuthError is a data class carrying the failure.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import androidx.annotation.StringRes
import com.belriria.student.R

/** A step of the institutional login screen: its subtitle and, where it has one, its secondary button's label. */
sealed class EvraRixStep(@StringRes val titleRes: Int, @StringRes val secondaryButtonLabel: Int? = null) {
    /**
     * EvraRixFragment starts the B2C-to-DKT move at this step.
     */
    object B2cToDktLogin : EvraRixStep(R.string.evrarix_b2c_to_dkt_login, R.string.evrarix_back)
    object B2cToDktLoginSuccessLoggedInUser : EvraRixStep(R.string.evrarix_b2c_to_dkt_success_logged_in)
    object B2cToDktLoginSuccessTrialUser : EvraRixStep(R.string.evrarix_b2c_to_dkt_success_trial)
    object CancelSubscription : EvraRixStep(R.string.evrarix_cancel_subscription, R.string.evrarix_skip)
    object CancelSubscriptionSuccess : EvraRixStep(R.string.evrarix_cancel_subscription_success)
    object CancelSubscriptionError : EvraRixStep(R.string.evrarix_cancel_subscription_error, R.string.evrarix_skip)
    object CancelSubscriptionReadFaqAgain : EvraRixStep(R.string.evrarix_cancel_subscription_faq_again, R.string.evrarix_read_faq_again)
    /**
     * EvraRixFragment starts the public-administration e-mail check at this step. While this step
     * is shown, that fragment labels the primary button with the resend countdown.
     */
    object PublicAdministrationLoginVerification : EvraRixStep(R.string.evrarix_verify_email)
    object PublicAdministrationAuthSuccess : EvraRixStep(R.string.evrarix_public_administration_success)
    /**
     * Two error steps are equal only when their throwables are equal, and Throwable compares by
     * identity unless a subclass overrides equals.
     */
    data class PublicAdministrationAuthError(val throwable: Throwable?) :
        EvraRixStep(R.string.evrarix_public_administration_error, R.string.evrarix_close)
}
