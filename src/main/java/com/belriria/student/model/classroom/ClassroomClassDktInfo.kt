/*
 * Holds the teacherId that a class's dktInfo carries; parcelable alongside it.
 */
package com.belriria.student.model.classroom

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassroomClassDktInfo(
    val teacherId: Long
) : Parcelable
