/*
 * Reports the music stream volume as a fraction of its maximum. It also remembers, in this
 * instance's memory only, whether the low-volume notice has been shown.
 */
package audioplayer

import android.media.AudioManager

class SystemVolumeMonitor(private val audioManager: AudioManager) : LowVolumeMonitor {

    private var isLowVolumeNotificationShown = false

    override fun markLowVolumeNotificationShown() {
        isLowVolumeNotificationShown = true
    }

    override fun isLowVolumeNotificationShown(): Boolean {
        return isLowVolumeNotificationShown
    }

    override val volumeLevel: Float
        get() {
            val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // For example, 7 of 15 gives about 0.47, while 0 of 0 gives NaN, which is reported as
            // 0f.
            val level = (current / max.toFloat()).takeIf { !it.isNaN() }
            return level ?: 0f
        }
}
