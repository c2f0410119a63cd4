package app.streak

/** What the streak group's animation does: wait, play, or jump to its last frame. */
enum class AnimationMode {
    IDLE,
    PLAY,
    SNAP_TO_END
}
