package app.streak

/**
 * How the streak week is drawn: before its animation (today still empty), while it plays, or in
 * its final state without animation.
 */
enum class StreakDisplayMode {
    ANIMATION_INITIAL_STATE,
    PLAY_ANIMATION,
    STATIC_FINAL_STATE
}
