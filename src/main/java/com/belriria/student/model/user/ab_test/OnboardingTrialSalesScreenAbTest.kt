/*
 * Holds the trial product for the onboarding trial sales screen test; it may be null.
 */
package com.belriria.student.model.user.ab_test

import android.os.Parcelable
import com.belriria.student.model.billing.Product
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingTrialSalesScreenAbTest(
    val trialProduct: Product?
) : Parcelable
