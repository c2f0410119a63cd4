package app.streak

/** The animation of one day's icon: none, to a completed day, or to a day saved by a freeze. */
enum class DayAnimation {
    NONE,
    ANIMATE_TO_COMPLETED,
    ANIMATE_TO_SAVED
}
