package app.streak

/**
 * The milestone banner of the streak reveal: its title, whether the milestone counts as earned,
 * and whether it was reached in the streak that is animating now.
 */
data class BannerState(
    val title: String,
    val isEarned: Boolean,
    val isOccurredDuringLastEarnedStreak: Boolean,
) {
    // The names item_milestone's binding reads.
    val text get() = title
    val enabled get() = isEarned
    val highlighted get() = isOccurredDuringLastEarnedStreak
}
