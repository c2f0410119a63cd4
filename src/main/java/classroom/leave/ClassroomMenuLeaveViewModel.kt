/*
 * Contract for a leave-classroom confirmation: set the class, handle yes or dismiss, expose
 * progress, and emit LeaveAction events.
 */
package classroom.leave

import app.actions.ActionSource
import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow

interface ClassroomMenuLeaveViewModel : BaseView, ActionSource<LeaveAction> {
    val isLeaveInProgress: StateFlow<Boolean>
    fun setClassId(classId: String)
    fun onYesButtonClicked()
    fun onDismissClicked()

}
