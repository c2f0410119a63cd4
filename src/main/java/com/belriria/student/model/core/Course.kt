/*
 * Parcelable course node wrapping one CourseRes; subCourses can nest further Course objects into a
 * tree, and defaults to null when none are given.
 */
package com.belriria.student.model.core

import android.os.Parcelable
import common.LearningItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class Course(
    val courseRes: CourseRes,
    val subCourses: List<Course>? = null
) : LearningItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
