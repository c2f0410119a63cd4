package classroom.leave

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment

private suspend fun ClassroomMenuLeaveFragment.subscribeToActions() {
    viewModel.actions
        .collect {
            when (it) {
                LeaveAction.Close -> {
                    dismiss()
                    // Dismiss the sheet first, then ask the shared view model for a back press.
                    sharedViewModel.triggerBackButtonClick()
                }

                LeaveAction.DismissDialog -> dismiss()
            }
        }
}
