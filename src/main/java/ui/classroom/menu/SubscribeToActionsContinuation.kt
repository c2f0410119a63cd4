/*
 * Routes every action the menu view model emits to MenuActionCollector.
 */
package ui.classroom.menu

import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment

/**
 * Suspends while collecting, so the calling coroutine stays busy until the actions flow completes
 * or is cancelled.
 */
suspend fun ClassroomMenuFragment.subscribeToActions() {
    viewModel.actions
        .collect(MenuActionCollector(this))
}
