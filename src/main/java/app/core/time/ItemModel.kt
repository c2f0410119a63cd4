package app.core.time

/**
 * Share of the free time already used, for the timer's ring.
 */
data class ItemModel(val usedSeconds: Long, val totalSeconds: Long) {
  val fraction: Float
    get() = if (totalSeconds <= 0L) 1f else (usedSeconds.toFloat() / totalSeconds).coerceIn(0f, 1f)
}
