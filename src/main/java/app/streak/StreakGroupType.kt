package app.streak

/** How days group on the streak bar: the running streak, an ended one, or days of no streak. */
enum class StreakGroupType {
    ACTIVE_STREAK,
    DEAD_STREAK,
    UNGROUPED
}
