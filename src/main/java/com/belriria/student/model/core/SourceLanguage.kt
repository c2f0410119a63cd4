/*
 * Adapts a LanguageRes to the Language interface for the side the student learns from. Every
 * property reads straight from languageRes. The course-related ones are fixed to false and 0, and
 * the selected icon equals the default icon. Only the LanguageRes goes into a parcel, and the
 * creator rebuilds the wrapper from it alone.
 */
package com.belriria.student.model.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SourceLanguage(
    val languageRes: LanguageRes
) : Parcelable, Language {

    override val languageId: Int? get() = languageRes.languageId
    override val nameResId: Int get() = languageRes.originalNameResId
    override val code: String get() = languageRes.code
    override val defaultIconRes: Int get() = languageRes.imageResId
    override val selectedIconRes: Int get() = languageRes.imageResId
    override val disabledIconRes: Int? get() = languageRes.disabledImageResId
    /**
     * Source languages never carry course data. A courseId of 0 matches the "no course" value that
     * TargetLanguage also uses.
     */
    override val isSpecialCourse: Boolean get() = false
    override val isKidsCourse: Boolean get() = false
    override val courseId: Int get() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds exactly the LanguageRes layout. createFromParcel depends on this to
        // read it back unchanged.
        languageRes.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceLanguage> = SourceLanguageCreator()
    }

    class SourceLanguageCreator : Parcelable.Creator<SourceLanguage> {
        override fun createFromParcel(parcel: Parcel): SourceLanguage = SourceLanguage(
            parcelableCreator<LanguageRes>().createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SourceLanguage?> = arrayOfNulls(size)
    }
}
