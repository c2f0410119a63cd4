package app.chooser

import androidx.annotation.DrawableRes
import levels.LevelState

/**
 * The profile's current-level row (an item_selectable): the level's icon, its display level and
 * name, a shimmer while the first fetch runs.
 */
data class RendaToResult(
    val state: LevelState,
    val level: Int? = null,
    val name: String? = null,
    val details: String? = null,
    val isLoading: Boolean = false,
    @DrawableRes val iconRes: Int? = null,
)
