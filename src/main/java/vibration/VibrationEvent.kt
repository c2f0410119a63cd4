package vibration

/**
 * The kinds of haptic feedback: a waveform of alternating off/on durations in ms, with the
 * amplitude of each segment.
 */
sealed class VibrationEvent(val timings: LongArray, val amplitudes: IntArray)

/** A button or tab tap. */
object ClickVibration : VibrationEvent(longArrayOf(0, 20), intArrayOf(0, 120))

/** A light tick: an answer picked, a card turned, a list snapped. */
object SelectionVibration : VibrationEvent(longArrayOf(0, 10), intArrayOf(0, 60))

/** A right answer or a finished step: two short pulses. */
object SuccessVibration : VibrationEvent(longArrayOf(0, 30, 80, 30), intArrayOf(0, 150, 0, 150))

/** A wrong answer: one longer, stronger buzz. */
object ErrorVibration : VibrationEvent(longArrayOf(0, 200), intArrayOf(0, 255))
