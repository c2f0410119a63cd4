/*
 * Parcels a sales offer by hand: writeToParcel writes the fields in one fixed order and CREATOR
 * reads them back in that same order, so a new field must be added at the same place in both.
 */
package com.belriria.student.model.billing.sales

import android.os.Parcel
import android.os.Parcelable

/**
 * A sales offer as the server describes it for one position. userHasTrial tells whether the
 * offer starts with the free trial; notificationId is set when a notification brought it.
 */
data class SalesInfo(
    val enabled: Boolean,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val buttonText: String?,
    val imageUrl: String?,
    val salesPosition: SalesPosition,
    val userHasTrial: Boolean = false,
    val notificationId: Long? = null
) : Parcelable {

    /**
     * 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints, 1 or 0; reading takes any non-zero int as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeString(buttonText)
        dest.writeString(imageUrl)
        // The position travels by its enum name, and valueOf throws on the reading side if that
        // name is unknown there.
        dest.writeString(salesPosition.name)
        dest.writeInt(if (userHasTrial) 1 else 0)
        // writeValue keeps a null notificationId, which writeLong could not; it is read back with
        // readValue and cast to Long?.
        dest.writeValue(notificationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalesInfo> = object : Parcelable.Creator<SalesInfo> {
            override fun createFromParcel(parcel: Parcel): SalesInfo = SalesInfo(
                enabled = parcel.readInt() != 0,
                title = parcel.readString(),
                subtitle = parcel.readString(),
                description = parcel.readString(),
                buttonText = parcel.readString(),
                imageUrl = parcel.readString(),
                salesPosition = SalesPosition.valueOf(parcel.readString()!!),
                userHasTrial = parcel.readInt() != 0,
                notificationId = parcel.readValue(Long::class.java.classLoader) as Long?
            )

            override fun newArray(size: Int): Array<SalesInfo?> = arrayOfNulls(size)
        }
    }
}
