package app.streak.widget

/**
 * Minimal data that should be persisted between widget init.
 *
 * @property typeId ordinal of [StreakType]
 * @property dayCounter streak day count (null if empty)
 */
data class WidgetState(val typeId: Int, val dayCounter: Int?)
