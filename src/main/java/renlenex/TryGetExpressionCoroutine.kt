package renlenex

import kotlinx.coroutines.flow.onCompletion

// Loads the expression and sends it on as an action; the in-progress flag is cleared once the flow completes.
private suspend fun RenleNexViewModelImpl.tryGetExpression(expressionId: Long) {
    // onCompletion also runs on error or cancellation, so the in-progress flag still gets reset.
    handleErrors(expressionRepository.getExpression(expressionId = expressionId)) {
        { tryGetExpressionError(expressionId) }
    }
        .onCompletion { requestInProgressState.value = false }
        .collect(ExpressionCollector(this))
}
