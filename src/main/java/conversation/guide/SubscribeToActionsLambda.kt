/*
 * Connects the guide fragment to its view model's actions, so that every Close that arrives pops
 * the fragment's back stack.
 */
package conversation.guide

import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideFragment
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToActionsLambda(private val fragment: ConversationGuideFragment) {
    /**
     * Must be called from a coroutine. Collection goes through FilterIsInstanceCollector, so
     * ActionCollector only ever receives Close.
     */
    suspend operator fun invoke() {
        val eventChannel = fragment.viewModel.actions
        val filterIsInstanceCollector = FilterIsInstanceCollector(ActionCollector(fragment))
        eventChannel.collect(filterIsInstanceCollector)
    }

    class ActionCollector(private val fragment: ConversationGuideFragment) :
        FlowCollector<ConversationGuideAction.Close> {
        override suspend fun emit(value: ConversationGuideAction.Close) {
            // The NavController is looked up from the fragment each time a Close arrives.
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}
