package com.belriria.student.model.learning.lesson

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A block of the lesson content (transcript or grammar explanation). */
sealed class LessonContentComponent : Parcelable {
    @Parcelize
    data class TextComponent(val htmlString: String) : LessonContentComponent()

    /** A table, row by row, each row its cells' text. */
    @Parcelize
    data class TableComponent(val table: List<List<String>>) : LessonContentComponent()
}
