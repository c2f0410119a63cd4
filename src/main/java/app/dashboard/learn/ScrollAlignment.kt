package app.dashboard.learn

/** Where the item scrolled to ends up in the Learn list. */
enum class ScrollAlignment {
    TOP,
    CENTER,
}
