/*
 * Exposes a volume level and a flag recording whether the low-volume notice was shown.
 */
package audioplayer

interface LowVolumeMonitor {
    val volumeLevel: Float

    fun markLowVolumeNotificationShown()
    fun isLowVolumeNotificationShown(): Boolean
}
