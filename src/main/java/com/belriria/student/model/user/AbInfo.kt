package com.belriria.student.model.user

import android.os.Parcelable
import com.belriria.student.model.user.ab_test.OnboardingTrialSalesScreenAbTest
import com.belriria.student.model.user.ab_test.PaywallAbTest
import com.belriria.student.model.user.ab_test.TimerGiftAbTest
import kotlinx.parcelize.Parcelize

/**
 * The A/B tests the user is in; a test the user is not in stays null.
 */
@Parcelize
data class AbInfo(
    val onboardingTrialSalesScreenAbTest: OnboardingTrialSalesScreenAbTest? = null,
    val timerGiftAbTest: TimerGiftAbTest? = null,
    val paywallAbTest: PaywallAbTest? = null
) : Parcelable
