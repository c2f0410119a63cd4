/*
 * Default values read when a settings record is turned into analytics properties.
 */
package app.settings

data class AnalyticsProperties(
    val isFirstOpen: Boolean = true,
    val inTrialPeriod: Boolean = false,
    val currentStreak: Int = 1,
)
