/*
 * Events the speed menu sends to its screen; Close is the only one.
 */
package app.learning.ui

sealed class MenuAction {
    data object Close: MenuAction()
}
