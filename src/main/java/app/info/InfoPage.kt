/*
 * Pages in the info area, each carrying the string resource used as its title.
 */
package app.info

import androidx.annotation.StringRes

enum class InfoPage(
    @StringRes
    val titleRes: Int,
) {
    CERTIFICATES(
        titleRes = com.belriria.student.R.string.certificate,
    ),
    LEADERBOARD(
        titleRes = com.belriria.student.R.string.leaderboard,
    ),
}
