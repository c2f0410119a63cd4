package app.core.time

/**
 * The alert the timer's HUD shows: none, the free time running low, or used up.
 */
enum class HudNotification {
  NONE,
  RUNNING_LOW,
  TIME_UP,
}
