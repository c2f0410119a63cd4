package vibration

/**
 * Haptic feedback for taps and answers. The app's own interface, named apart from
 * android.os.Vibrator which its implementation drives.
 */
interface Vibrator2 {
    fun vibrate(event: VibrationEvent)
}
