/*
 * Represents a language the student learns, which may be narrowed to one learned course. Most
 * Language properties take their value from the learned course's CourseRes and fall back to
 * parentLanguageRes. Parcel order is the parent language, the course count followed by each
 * course, isEnabled, then a presence flag followed by the optional learned course. The creator
 * must read fields in this same order.
 */
package com.belriria.student.model.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TargetLanguage(
    val parentLanguageRes: LanguageRes,
    val courses: List<Course>,
    val isEnabled: Boolean,
    val learnedCourse: Course? = null
) : Parcelable, Language {

    /**
     * Kids and speaking-training courses report the parent language code. For example, learning
     * EN_KIDS yields the parent's code, not the course code. Every other case returns code.
     */
    val backendLanguageCode: String
        get() = when {
            isKidsCourse -> parentLanguageRes.code
            learnedCourse?.courseRes == CourseRes.EN_SPEAKING_TRAINING -> parentLanguageRes.code
            courseId > 0 -> code
            else -> code
        }

    /**
     * This uses plain let, so a null courseRes is handled inside the block and falls back to the
     * parent's id.
     */
    override val languageId: Int? get() = learnedCourse?.courseRes.let { courseRes ->
        if (courseRes != null) courseRes.languageId else parentLanguageRes.languageId
    }

    /**
     * Only special courses show their own name. Ordinary courses keep the parent language name.
     */
    override val nameResId: Int get() = if (isSpecialCourse) {
        learnedCourse?.courseRes?.nameResId ?: parentLanguageRes.nameResId
    } else {
        parentLanguageRes.nameResId
    }

    override val code: String get() = learnedCourse?.courseRes?.code
        ?: parentLanguageRes.code

    override val defaultIconRes: Int get() = parentLanguageRes.imageResId
    /**
     * Only the selected icon switches to the course image, and only for special courses. The
     * default and disabled icons always come from the parent.
     */
    override val selectedIconRes: Int get() = if (isSpecialCourse) {
        learnedCourse?.courseRes?.languageImageResId ?: parentLanguageRes.imageResId
    } else {
        parentLanguageRes.imageResId
    }
    override val disabledIconRes: Int? get() = parentLanguageRes.disabledImageResId

    /**
     * When learnedCourse is null, these flags are false and courseId is 0.
     */
    override val isSpecialCourse: Boolean get() = learnedCourse?.courseRes?.isSpecial == true
    override val isKidsCourse: Boolean get() = learnedCourse?.courseRes?.isKidsCourse == true
    /**
     * This is true only when the course id equals 1.
     */
    val hidesPracticeTab: Boolean get() = learnedCourse?.courseRes?.courseId == 1
    override val courseId: Int get() = learnedCourse?.courseRes?.courseId ?: 0
    val isEspCourse: Boolean get() = learnedCourse?.courseRes?.isEspCourse ?: false
    val isModuleBasedCourse: Boolean get() = learnedCourse?.courseRes?.isModuleBased == true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        parentLanguageRes.writeToParcel(dest, flags)
        dest.writeInt(courses.size)
        for (course in courses) {
            course.writeToParcel(dest, flags)
        }
        // The boolean is stored as 1 or 0. createFromParcel treats any nonzero value as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        // The flag lets the reader know whether a Course follows. Without it, a null learned
        // course could not be told apart from the next field.
        if (learnedCourse != null) {
            dest.writeInt(1)
            learnedCourse.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetLanguage> = TargetLanguageCreator()
    }

    class TargetLanguageCreator : Parcelable.Creator<TargetLanguage> {
        override fun createFromParcel(parcel: Parcel): TargetLanguage {
            val parentLanguageRes = parcelableCreator<LanguageRes>().createFromParcel(parcel)
            val coursesSize = parcel.readInt()
            // The list is presized to the count that was written before the courses.
            val courses = ArrayList<Course>(coursesSize)
            for (i in 0 until coursesSize) {
                courses.add(parcelableCreator<Course>().createFromParcel(parcel))
            }
            val isEnabled = parcel.readInt() != 0
            val learnedCourse = if (parcel.readInt() != 0) {
                parcelableCreator<Course>().createFromParcel(parcel)
            } else {
                null
            }
            return TargetLanguage(parentLanguageRes, courses, isEnabled, learnedCourse)
        }

        override fun newArray(size: Int): Array<TargetLanguage?> = arrayOfNulls(size)
    }
}
