package com.belriria.student.model.learning.lesson

import android.os.Parcel
import android.os.Parcelable

/** A skill a lesson trained (key: speaking, listening, vocabulary, reading, writing) with its label. */
data class SkillType(
    val key: String,
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SkillType> {
        override fun createFromParcel(parcel: Parcel): SkillType =
            SkillType(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<SkillType?> = arrayOfNulls(size)
    }
}
