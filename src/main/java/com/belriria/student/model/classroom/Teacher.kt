/*
 * Parcelable classroom teacher record with a required name, an optional email and optional linked
 * TeacherDktInfo.
 */
package com.belriria.student.model.classroom

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Teacher(
    val email: String? = null,
    val name: String,
    val dktInfo: TeacherDktInfo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
