package app.streak

/** Which side of the week a connection item stands on. */
enum class WeekPosition {
    PREVIOUS_WEEK,
    NEXT_WEEK
}
