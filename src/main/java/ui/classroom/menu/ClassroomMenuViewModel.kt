/*
 * Contract for the classroom menu: observable menu items, a click handler, and emitted actions.
 */
package ui.classroom.menu

import app.actions.ActionSource
import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow

interface ClassroomMenuViewModel : BaseView, ActionSource<ClassroomMenuAction> {
    val menuItems: StateFlow<List<ActionItem>>

    fun onMenuItemClick(menuItem: ActionItem)
}
