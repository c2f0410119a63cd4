package app.streak.widget

/**
 * The streak rules the widget state is worked out under (missed rollovers per [StreakType]
 * are decided in StreakStateProvider).
 */
class StreakRules
