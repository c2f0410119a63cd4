/*
 * Carries out classroom menu actions in the UI: on NavigateToLeave it dismisses the menu, then
 * shows the leave fragment through the menu's parent fragment manager, with no tag.
 */
package ui.classroom.menu

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import kotlinx.coroutines.flow.FlowCollector

class MenuActionCollector(private val parentFragment: ClassroomMenuFragment) :
    FlowCollector<ClassroomMenuAction> {
    override suspend fun emit(value: ClassroomMenuAction) {
        when (value) {
            ClassroomMenuAction.NavigateToLeave -> {
                parentFragment.dismiss()
                ClassroomMenuLeaveFragment().show(parentFragment.parentFragmentManager, null)
            }
        }
    }
}
