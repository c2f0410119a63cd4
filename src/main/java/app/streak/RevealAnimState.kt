package app.streak

/** The steps of the lesson result's streak reveal, in the order they play. */
enum class RevealAnimState {
    NOT_READY,
    PLAY_CONTENT_REVEAL_ANIM,
    PLAY_STREAK_ANIM,
    PLAY_FINE_PRINT_ANIM,
    FINISHED
}
