package levels

import androidx.annotation.DrawableRes

/**
 * A row of the level chooser. Until the levels are loaded the rows carry only their level.
 */
data class LevelChooserResult(
    val state: LevelState,
    val level: Int,
    val title: String? = null,
    val description: String? = null,
    val stars: Int? = null,
    @DrawableRes val iconRes: Int? = null
)
