/*
 * Loads expression statistics from the view model's repository into its mutable state. Item
 * animations are switched off when collection starts and back on for each received value. On
 * error, a StatisticsErrorRetry starts a fresh fetch in the view model's scope.
 */
package app.practice.coroutines

import androidx.lifecycle.viewModelScope
import app.lessons.PracticeExpressionsStatistics
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ExpressionStatisticsFetcher(private val viewModel: PracticeExpressionsViewModelImpl) {

  /**
   * Suspends for as long as the repository flow keeps emitting, because collectLatest only returns
   * when that flow completes.
   */
  suspend fun fetch() {
    // handleErrors is declared on the view model, so it needs the view model as receiver
    with(viewModel) {
      viewModel.expressionRepository.getExpressionStatistics()
        .onStart { viewModel.actions.send(PracticeExpressionsAction.DisableItemAnimations) }
        .withErrorHandling { StatisticsErrorRetry(viewModel).retry() }
        .collectLatest { expressionsStatistics: PracticeExpressionsStatistics ->
          viewModel.actions.send(PracticeExpressionsAction.EnableItemAnimations)
          // Each emission replaces the stored statistics, and the first one also ends the
          // first-loading state.
          viewModel.mutableExpressionStatistics.value = expressionsStatistics
          viewModel.mutableIsFirstLoading.value = false
        }
    }
  }

  class StatisticsErrorRetry(
    private val viewModel: PracticeExpressionsViewModelImpl,
  ) {
    /**
     * Each call builds a new fetcher, so its onStart disables item animations again before the
     * next collection begins.
     */
    fun retry() {
      viewModel.viewModelScope.launch { ExpressionStatisticsFetcher(viewModel).fetch() }
    }
  }
}
