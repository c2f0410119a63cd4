package app.core.time

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * StateFlow members always hold a current value for new collectors; the plain Flow members carry
 * none.
 */
interface ExpressionsViewModel {
  fun start(): Flow<LearnTabsState>
  val uiState: StateFlow<LearnTabsState>
  val progress: StateFlow<ItemModel>
  val events: Flow<LearnTabsState>
  val navigationEvents: Flow<LearnTabsState>
  val loadingState: StateFlow<HudNotification>
  val closeEvents: Flow<LearnTabsState>
  val expression: StateFlow<ReviewButtonVisibility>
}
