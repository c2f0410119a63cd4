package app.databinding

/**
 * What a gradient badge shows.
 */
sealed class BadgeContent {
    /** A price label, such as a product's highlighted label. */
    data class PriceText(val text: String) : BadgeContent()
}
