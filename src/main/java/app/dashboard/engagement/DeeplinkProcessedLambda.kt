/*
 * Picks one chatbot effect for the cached user and sends it through the controller's engagement
 * actions.
 */
package app.dashboard.engagement

import com.belriria.student.model.user.isKidsUser
import kotlinx.coroutines.CoroutineScope

internal class DeeplinkProcessedLambda(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val user = controller.userRepository.getCachedUser()
        // Kids users get the detail navigation event; everyone else gets the speech hint.
        if (user.isKidsUser) controller.userEngagementActions.send(ChatbotEffect.NavigateToDetailEvent)
        else controller.userEngagementActions.send(ChatbotEffect.ShowSpeechHintEvent)
    }
}
