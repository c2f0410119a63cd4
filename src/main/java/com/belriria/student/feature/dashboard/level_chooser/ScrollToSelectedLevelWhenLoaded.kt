/*
 * Sends a scroll event for the selected level's position once a non-empty progression list and a
 * selected level are both available. The position is the index of the first list entry whose level
 * matches, or -1 if none does. Only changed indexes pass on.
 */
package com.belriria.student.feature.dashboard.level_chooser

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

class ScrollToSelectedLevelWhenLoaded(private val viewModel: RendaToViewModelImpl) {

    suspend fun run() {
        viewModel.levelProgressions
            .filterNotNull()
            .filter { list -> list.isNotEmpty() }
            .combine(viewModel.selectedLevel.filterNotNull()) { list, level ->
                list.indexOfFirst { it.level == level.level }
            }
            .distinctUntilChanged()
            .collectLatest {
                // collectLatest cancels this wait when a newer index arrives within 400 ms, so
                // rapid changes send just one scroll.
                delay(400)
                viewModel.actions.send(RendaToEvent.ScrollTo(it))
            }
    }
}
