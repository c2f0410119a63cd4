package com.belriria.student.feature.dashboard.language_chooser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the language chooser lists and changes. */
sealed class LanguageChooserMode : Parcelable {
    @Parcelize
    data object TargetLanguageMode : LanguageChooserMode()

    @Parcelize
    data object SourceLanguageMode : LanguageChooserMode()

    @Parcelize
    data object CourseTypeMode : LanguageChooserMode()

    @Parcelize
    data object CourseChooserMode : LanguageChooserMode()
}
