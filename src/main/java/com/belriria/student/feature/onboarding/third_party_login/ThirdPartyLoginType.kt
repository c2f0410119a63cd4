package com.belriria.student.feature.onboarding.third_party_login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where the login sheet was opened from; it picks the sheet's texts and its buttons. */
sealed class ThirdPartyLoginType : Parcelable {
    @Parcelize
    data object Welcome : ThirdPartyLoginType()

    @Parcelize
    data object StudyPlan : ThirdPartyLoginType()

    @Parcelize
    data class ProWelcome(val type: ProWelcomeType) : ThirdPartyLoginType()

    enum class ProWelcomeType { TRIAL, NO_TRIAL, COUPON }
}
