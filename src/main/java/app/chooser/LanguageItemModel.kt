package app.chooser

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belriria.student.model.core.TargetLanguage
import levels.LevelState

/**
 * The profile's current-language row (an item_selectable): the language's icon and name, a
 * shimmer while the first fetch runs.
 */
data class LanguageItemModel(
    val state: LevelState,
    val isFavouriteLanguage: Boolean,
    val targetLanguage: TargetLanguage,
    val isLoading: Boolean = false,
    @DrawableRes val iconRes: Int? = null,
    @StringRes val nameRes: Int? = null,
)
