package button

/** Look of the loading button (loading_button): colours, background and height follow it. */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    GOLD,
    TERTIARY,
    SMALL
}
