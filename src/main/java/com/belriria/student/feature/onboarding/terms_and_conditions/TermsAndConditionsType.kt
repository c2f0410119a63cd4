/*
 * Two audiences for the terms sheet, parcelable so they fit in a Bundle.
 */
package com.belriria.student.feature.onboarding.terms_and_conditions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TermsAndConditionsType : Parcelable {
    B2C,
    PUBLIC_ADMINISTRATION;
}
