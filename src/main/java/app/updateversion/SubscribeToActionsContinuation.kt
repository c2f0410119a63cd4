/*
 * Collects the fragment's view-model actions and opens the store page from its activity for each
 * NavigateToPlayStorePage; collectLatest cancels an unfinished handler when a newer action
 * arrives.
 */
package app.updateversion

import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment
import kotlinx.coroutines.flow.collectLatest
import extensions.ActivityExtensions

suspend fun subscribeToActions(fragment: UpdateVersionFragment) {
    fragment.viewModel.actions.collectLatest {
        when (it) {
            UpdateVersionAction.NavigateToPlayStorePage -> {
                // requireActivity throws if the fragment is not attached, so this collection must
                // run while it is.
                val context = fragment.requireActivity()
                ActivityExtensions.openPlayStorePage(context)
            }
        }
    }
}
