/*
 * Hands every emitted expression id to the view model's flash-card opening routine.
 */
package renlenex

import kotlinx.coroutines.flow.FlowCollector

class ExpressionClickCollector(private val viewModel: RenleNexViewModelImpl): FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.openExpressionFlashCard(value)
    }
}
