/*
 * Parcelable holder for a single institute user id, carried optionally inside Teacher.
 */
package com.belriria.student.model.classroom

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeacherDktInfo(
    val instituteUserId: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
