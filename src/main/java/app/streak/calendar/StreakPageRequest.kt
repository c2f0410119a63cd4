/*
 * Pairs a page with an attempt number; equal when both match.
 */
package app.streak.calendar

data class StreakPageRequest(
    val page: Int,
    val attempt: Int
)
