/*
 * Speed presets whose speedRate is passed to setPlaybackSpeed; SLOW plays at 70% speed.
 */
package audioplayer

enum class PlaybackSpeed(val speedRate: Float) {
    NORMAL(1f),
    SLOW(0.7f)
}
