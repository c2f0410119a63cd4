package com.belriria.student.feature.onboarding.third_party_login

/** What the login sheet hands back to the screen that opened it. */
sealed class ThirdPartyLoginEffect {
    data object Facebook : ThirdPartyLoginEffect()
    data object Google : ThirdPartyLoginEffect()
    data object Dkt : ThirdPartyLoginEffect()
    data object OrganizationCode : ThirdPartyLoginEffect()
    data object Hidden : ThirdPartyLoginEffect()
}
