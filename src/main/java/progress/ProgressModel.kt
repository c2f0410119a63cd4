package progress

import androidx.annotation.StringRes

/**
 * Rows of the lesson content list: section headings, and the loading row shown while more
 * content comes.
 */
sealed class ProgressModel {

    /**
     * A section heading. A heading whose section can be expanded sits further from the rows above.
     */
    data class ProgressItem(
        @StringRes val titleResId: Int,
        val hasExpandable: Boolean
    ) : ProgressModel()

    data object Progress : ProgressModel()
}
