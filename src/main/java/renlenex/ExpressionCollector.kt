/*
 * Forwards each expression emitted by a flow to the view model as a flash card bottom sheet
 * navigation action.
 */
package renlenex

import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.FlowCollector

class ExpressionCollector(private val viewModel: RenleNexViewModelImpl) :
    FlowCollector<Expression> {

    override suspend fun emit(value: Expression) {
        viewModel.actions.send(
            RenleNexAction.NavigateToFlashCardBottomSheet(expression = value)
        )
    }
}
