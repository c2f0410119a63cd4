package com.belriria.student.feature.institutional_user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What VeltaRexActivity (the institutional user's screens) opens with. */
sealed class VeltaRexActivityMode : Parcelable {
    /** The school has ended the DKT account: log in with DKT again, or log out. */
    @Parcelize
    data class DktOffboarding(
        val title: String,
        val description: String,
        val primaryButtonLabel: String,
        val secondaryButtonLabel: String,
    ) : VeltaRexActivityMode()
}
