/*
 * Makes the dialog non-cancelable while the view model reports a leave request in progress.
 */
package classroom.leave

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment

private suspend fun ClassroomMenuLeaveFragment.subscribeToLoading() {
    viewModel.isLeaveInProgress
        .collect { isInProgress -> isCancelable = !isInProgress }
}
