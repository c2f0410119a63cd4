package playback

/** Where the audio player stands with the loaded audio. */
enum class PlaybackState {
    IDLE,
    PLAYING,
    PAUSED,
    ENDED
}
