/*
 * Close is the only event, and ActionsSubscription answers it by popping the back stack.
 */
package app.streak.calendar

sealed class StreakEvent {

    data object Close : StreakEvent()
}
