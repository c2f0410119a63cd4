package progress

import app.lesson3.LessonContentType
import androidx.annotation.StringRes

/**
 * Rows of the lesson content list: section headings, text paragraphs, and the loading row shown
 * while more content comes.
 */
sealed class ProgressModel {

    /**
     * A section heading. A heading whose section can be expanded sits further from the rows above.
     */
    data class ProgressItem(
        @StringRes val titleResId: Int,
        val hasExpandable: Boolean
    ) : ProgressModel()

    /**
     * A paragraph of lesson content as HTML; kind tells a lesson transcript from a grammar helper.
     */
    data class TextItem(
        val text: String,
        val kind: Kind
    ) : ProgressModel() {
        enum class Kind {
            LESSON_TRANSCRIPT,
            GRAMMAR_HELPER
        }
    }

    /** A table of lesson content, row by row; contentType tells the lesson's own from the grammar helper's. */
    data class ListenerCallbacks(
        val table: List<List<String>>,
        val contentType: LessonContentType
    ) : ProgressModel()

    data object Progress : ProgressModel()
}
