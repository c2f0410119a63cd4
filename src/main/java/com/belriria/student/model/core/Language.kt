/*
 * Contract for a selectable course language: a language code, string and drawable resources for
 * its name and icons, kids and special-course flags, and course and language ids.
 */
package com.belriria.student.model.core

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import common.LearningItem

interface Language : LearningItem, Parcelable {
    val code: String
    @get:StringRes
    val nameResId: Int
    @get:DrawableRes
    val defaultIconRes: Int
    @get:DrawableRes
    val selectedIconRes: Int
    @get:DrawableRes
    val disabledIconRes: Int?
    val isKidsCourse: Boolean
    val isSpecialCourse: Boolean
    val courseId: Int
    /**
     * Nullable, unlike courseId.
     */
    val languageId: Int?
}
