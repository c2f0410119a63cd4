package com.belriria.student.feature.dashboard.language_chooser

import android.os.Parcelable
import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.Parcelize

/** What the language chooser lists and changes. */
sealed class LanguageChooserMode : Parcelable {
    @Parcelize
    data object TargetLanguageMode : LanguageChooserMode()

    /** The language to learn from, for the language to learn picked in the step before. */
    @Parcelize
    data class SourceLanguageMode(val selectedTargetLanguage: TargetLanguage?) : LanguageChooserMode()

    @Parcelize
    data object CourseTypeMode : LanguageChooserMode()

    @Parcelize
    data object CourseChooserMode : LanguageChooserMode()
}
