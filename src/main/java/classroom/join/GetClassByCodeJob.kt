/*
 * Looks up a class by code and writes the outcome into the view model's result state. Classes from
 * the repository flow become Found states, and any upstream error becomes one NotFound. Each
 * resulting state goes through the collector, which also asks the view to hide the keyboard on a
 * match.
 */
package classroom.join

import com.belriria.student.model.classroom.ClassroomClass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import state.ClassroomState

class GetClassByCodeJob(
    private val viewModel: ClassroomJoinViewModelImpl,
    private val code: String
) {

    suspend fun run() {
        viewModel.classroomRepository
            .getClassByCode(code).map(
                transform = ClassByCodeMapper::map
            )
            .catch { ClassByCodeErrorHandler.handle(this, it) }
            .collect(
            collector = ClassByCodeCollector(
                viewModel = viewModel
            )
        )
    }

    private class ClassByCodeCollector(
        private val viewModel: ClassroomJoinViewModelImpl
    ) : FlowCollector<ClassroomState> {
        override suspend fun emit(value: ClassroomState) {
            // The state is stored before the keyboard is hidden, so the screen already holds
            // Found when HideKeyboard arrives.
            viewModel.classroomClassResultState.value = value
            if (value is ClassroomState.Found) {
                viewModel.actions.send(ViewEvent.HideKeyboard)
            }
        }
    }

    object ClassByCodeErrorHandler {
        suspend fun handle(
            collector: FlowCollector<ClassroomState>,
            error: Throwable
        ): Boolean {
            collector.emit(ClassroomState.NotFound)
            // The Boolean result is discarded by the catch block that calls this.
            return false
        }
    }

    private object ClassByCodeMapper {
        fun map(classroom: ClassroomClass): ClassroomState = ClassroomState.Found(classroom)
    }
}
