/*
 * Events the leave view model sends for the fragment to act on: dismiss only, or close.
 */
package classroom.leave

sealed class LeaveAction {
    data object DismissDialog : LeaveAction()
    data object Close : LeaveAction()
}
