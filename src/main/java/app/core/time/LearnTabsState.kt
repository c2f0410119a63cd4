package app.core.time

/**
 * The learning timer's state: free seconds left today, lessons still open to a user without pro,
 * and whether the countdown runs.
 */
data class LearnTabsState(
  val remainingSeconds: Long,
  val lessonCount: Long,
  val isRunning: Boolean,
)
