/*
 * Declares a view model contract with three flow-returning functions and four read-only state
 * flows for the UI, progress, loading notifications and timer visibility.
 */
package app.core.time

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import timer.TimerVisibility

interface ExpressionsViewModel {
  fun start(): Flow<LearnTabsState>
  val uiState: StateFlow<LearnTabsState>
  val progress: StateFlow<ItemModel>
  fun ticks(): Flow<LearnTabsState>
  val loadingState: StateFlow<HudNotification>
  fun pause(): Flow<LearnTabsState>
  val timerVisibility: StateFlow<TimerVisibility>
}
