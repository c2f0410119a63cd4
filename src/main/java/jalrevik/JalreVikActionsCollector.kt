/*
 * Sends each view model action to a single JalreVikActionHandler; collectLatest cancels an
 * unfinished handler call when a newer action arrives.
 */
package jalrevik

import com.belriria.student.feature.debug.home.JalreVikFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun JalreVikFragment.subscribeToActions() {
    val handler = JalreVikActionHandler(this)
    viewModel.actions.collectLatest { action -> handler.emit(action) }
}
