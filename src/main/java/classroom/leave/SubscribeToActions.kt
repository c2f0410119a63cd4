/*
 * Collects the view model's actions for the fragment. DismissDialog only dismisses, while Close
 * also dismisses and then calls onBackClicked on the shared view model.
 */
package classroom.leave

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment

internal suspend fun ClassroomMenuLeaveFragment.subscribeToActions() {
    viewModel.actions
        .collect {
            when (it) {
                LeaveAction.Close -> {
                    dismiss()
                    sharedViewModel.onBackClicked()
                }

                LeaveAction.DismissDialog -> dismiss()
            }
        }
}
