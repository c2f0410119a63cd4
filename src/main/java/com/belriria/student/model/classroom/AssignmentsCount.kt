/*
 * Counts of assignments: all of them and the unresolved ones.
 */
package com.belriria.student.model.classroom

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssignmentsCount(
    val all: Int,
    val unresolved: Int
) : Parcelable
