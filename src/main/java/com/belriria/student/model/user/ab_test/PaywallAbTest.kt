/*
 * Carries a single paywall flag through an Android Parcel, stored as an int.
 */
package com.belriria.student.model.user.ab_test

import android.os.Parcel
import android.os.Parcelable

data class PaywallAbTest(
    val showPaywallScreen: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showPaywallScreen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaywallAbTest> {
        override fun createFromParcel(parcel: Parcel): PaywallAbTest {
            // Any nonzero int reads back as true, matching the 1 or 0 written by writeToParcel.
            return PaywallAbTest(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PaywallAbTest?> {
            return arrayOfNulls(size)
        }
    }
}
