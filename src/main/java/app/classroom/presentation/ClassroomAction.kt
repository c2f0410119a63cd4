/*
 * A closed set of commands the classroom view model sends for the activity to carry out.
 */
package app.classroom.presentation

sealed class ClassroomAction {

    data object NavigateToShop : ClassroomAction()
    data object ShowBravoFenForShop : ClassroomAction()
    data object NavigateBack : ClassroomAction()
    data object ShowMenu : ClassroomAction()
}
