/*
 * Defines the single navigation action the classroom menu can emit.
 */
package ui.classroom.menu

sealed class ClassroomMenuAction {
    data object NavigateToLeave : ClassroomMenuAction()
}
