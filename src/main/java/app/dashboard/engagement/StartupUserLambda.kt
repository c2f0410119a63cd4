/*
 * At startup, reads the cached user and sends exactly one chatbot effect through the controller's
 * engagement actions.
 */
package app.dashboard.engagement

import com.belriria.student.model.user.isKidsUser
import kotlinx.coroutines.CoroutineScope

internal class StartupUserLambda(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val user = controller.userRepository.getCachedUser()
        // Kids users are sent the detail navigation event; all others get the speech hint.
        if (user.isKidsUser) controller.userEngagementActions.send(ChatbotEffect.NavigateToDetailEvent)
        else controller.userEngagementActions.send(ChatbotEffect.ShowSpeechHintEvent)
    }
}
