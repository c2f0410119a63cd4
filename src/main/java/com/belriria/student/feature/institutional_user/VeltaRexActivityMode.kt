package com.belriria.student.feature.institutional_user

import android.os.Parcelable
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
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

    /**
     * A B2C user moves to a DKT (school) account (the B2C user is kept as the saved user). A Pro
     * user starts at the store subscription's cancel.
     */
    @Parcelize
    data class B2cToDktLogin(
        val dktLoginRequirement: DktLoginRequirement,
        val isPro: Boolean,
    ) : VeltaRexActivityMode()

    /** A public-administration login waits for the e-mail link to be opened. */
    @Parcelize
    data class PublicAdministrationLogin(
        val email: String,
        val pollToken: String,
    ) : VeltaRexActivityMode()
}
