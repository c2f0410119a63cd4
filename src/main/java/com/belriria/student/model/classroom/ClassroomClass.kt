/*
 * A classroom class with its code, teacher and target language; dktInfo, openAssignments and
 * assignmentsCount default to null when absent.
 */
package com.belriria.student.model.classroom

import android.os.Parcelable
import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassroomClass(
    val id: String,
    val name: String,
    val targetLanguage: TargetLanguage,
    val code: String,
    val teacher: Teacher,
    val dktInfo: ClassroomClassDktInfo? = null,
    val openAssignments: Int? = null,
    val assignmentsCount: AssignmentsCount? = null
) : Parcelable
