/*
 * Two-value mode passed to the shop activity, written to a Parcel as the constant's name.
 */
package com.belriria.student.feature.billing.parent

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class ShopActivityMode : Parcelable {
    ONBOARDING,
    DASHBOARD;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopActivityMode> = ShopActivityModeCreator()
    }

    class ShopActivityModeCreator : Parcelable.Creator<ShopActivityMode> {
        override fun createFromParcel(parcel: Parcel): ShopActivityMode {
            // valueOf throws for a name that is not a constant, and !! throws if no string was
            // written; renaming a constant breaks reading parcels written under the old name.
            return ShopActivityMode.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShopActivityMode?> {
            return arrayOfNulls(size)
        }
    }
}
