/*
 * Connects the speed screen's view-model actions to navigation. subscribe collects `actions` and
 * suspends until that flow ends or the coroutine is cancelled.
 */
package app.learning.ui

import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import kotlinx.coroutines.flow.FlowCollector

internal object SubscribeActionsCoroutine {
    private class ActionCollector(
        private val fragment: ConversationSpeedFragment
    ) : FlowCollector<MenuAction> {

        override suspend fun emit(value: MenuAction) {
            when (value) {
                // Each Close pops the back stack once. findNavController throws if the fragment is
                // not hosted by a NavHost.
                MenuAction.Close -> {
                    val navController = fragment.findNavController()
                    navController.popBackStack()
                }
            }
        }
    }

    suspend fun subscribe(fragment: ConversationSpeedFragment) =
        fragment.viewModel.actions.collect(ActionCollector(fragment))
}
