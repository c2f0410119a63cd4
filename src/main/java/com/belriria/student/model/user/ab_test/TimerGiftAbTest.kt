/*
 * Carries two minute counts through an Android Parcel as two ints.
 */
package com.belriria.student.model.user.ab_test

import android.os.Parcel
import android.os.Parcelable

data class TimerGiftAbTest(
    val freeMinutes: Int,
    val bonusMinutes: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(freeMinutes)
        dest.writeInt(bonusMinutes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimerGiftAbTest> {
        override fun createFromParcel(parcel: Parcel): TimerGiftAbTest {
            // Reads must follow write order, freeMinutes then bonusMinutes. Kotlin evaluates
            // arguments left to right, so the first readInt fills freeMinutes.
            return TimerGiftAbTest(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TimerGiftAbTest?> {
            return arrayOfNulls(size)
        }
    }
}
