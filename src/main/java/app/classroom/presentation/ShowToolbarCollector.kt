/*
 * Mirrors the view model's showMenu flag onto the activity's toolbar. collect suspends for as long
 * as its coroutine runs, and each emitted value shows or hides the toolbar.
 */
package app.classroom.presentation

import com.belriria.student.feature.classroom.parent.ClassroomActivity
import kotlinx.coroutines.flow.FlowCollector

class ShowToolbarCollector(private val activity: ClassroomActivity) {

    suspend fun collect() {
        activity.viewModel().showMenu.collect(
            ToolbarVisibilityCollector(activity),
        )
    }

    class ToolbarVisibilityCollector(private val activity: ClassroomActivity) : FlowCollector<Boolean> {

        override suspend fun emit(showMenu: Boolean) {
            activity.setToolbarVisible(showMenu)
        }
    }
}
