package app.billing.sales

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A pro feature row on the sales screen: icon, title and description as resource ids.
 */
data class TitleDescriptionItem(
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int
)
