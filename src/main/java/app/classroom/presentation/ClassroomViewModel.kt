/*
 * Contract between the classroom screen and its state. The screen passes in the class and the
 * overlay flag and forwards clicks. It reads back the class, the menu flag, the timer members it
 * inherits and the one-shot actions.
 */
package app.classroom.presentation

import app.actions.ActionSource
import app.base.BaseView
import app.core.time.ExpressionsViewModel
import com.belriria.student.model.classroom.ClassroomClass
import kotlinx.coroutines.flow.StateFlow

interface ClassroomViewModel : BaseView, ExpressionsViewModel, ActionSource<ClassroomAction> {

    val classroomClass: StateFlow<ClassroomClass?>
    val showMenu: StateFlow<Boolean>

    fun setArgument(classroomClass: ClassroomClass)

    fun setOverlayVisible(visible: Boolean)
    fun onBackClicked()
    fun onTimerClicked()
    fun onShowMenuClicked()
}
