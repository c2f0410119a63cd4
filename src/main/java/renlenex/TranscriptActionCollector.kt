/*
 * Passes each navigation action's expression to the fragment's shared view model; since the when
 * is returned as an expression, a new RenleNexAction case will not compile until it is handled
 * here.
 */
package renlenex

import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment

class TranscriptActionCollector(private val fragment: RenleNexFragment): FlowCollector<RenleNexAction> {
    override suspend fun emit(value: RenleNexAction) {
        return when(value) {
            is RenleNexAction.NavigateToFlashCardBottomSheet -> {
                fragment.sharedViewModel.selectExpression(value.expression)
            }
        }
    }
}
