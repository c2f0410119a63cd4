/*
 * Records that the chatbot tutorial is finished by collecting the flow returned by the repository
 * update, with CHATBOT_TUTORIAL_FINISHED set to true. Errors from that flow go to the nested
 * handler, which starts a new invoke in viewModelScope, so a failure is not rethrown to the
 * caller.
 */
package app.chatbot

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import usersettings.ConsentType

class UpdateTutorialFinished(private val viewModel: ChatbotViewModelImpl) {

    suspend fun invoke() {
        viewModel.userSettingsRepository.update(
            data = mapOf(ConsentType.CHATBOT_TUTORIAL_FINISHED to true)
        ).catch {
            UpdateTutorialFinishedErrorHandler(viewModel).handle(it)
        }.collect()
    }

    class UpdateTutorialFinishedErrorHandler(private val viewModel: ChatbotViewModelImpl) {
        // Retries the update in a new coroutine of the view model
        suspend fun handle(error: Throwable) {
            viewModel.viewModelScope.launch {
                UpdateTutorialFinished(viewModel).invoke()
            }
        }
    }
}
