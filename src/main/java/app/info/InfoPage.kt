package app.info

import androidx.annotation.StringRes

enum class InfoPage(
    @StringRes
    val titleRes: Int,
) {
    CERTIFICATES(
        titleRes = com.belriria.student.architecture.R.string.certificate,
    ),
    LEADERBOARD(
        titleRes = com.belriria.student.architecture.R.string.leaderboard,
    ),
}
