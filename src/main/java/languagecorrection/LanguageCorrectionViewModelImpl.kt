/*
 * Loads a chatbot correction for one chat message and, when the user is done, hands the message
 * and its correction back as an action. setArguments stores the message id and text and starts the
 * request. The result lands in correctedMessage, which must be non-null before onDoneClicked sends
 * anything.
 */
package languagecorrection

import androidx.lifecycle.viewModelScope
import api.ChatbotApi
import app.base.BaseViewModel
import app.chatbot3.CorrectMessageRequest
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import user.repository.UserRepository

class LanguageCorrectionViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val chatbotApi: ChatbotApi,
) : BaseViewModel(crashlytics, userRepository), LanguageCorrectionViewModel {

    override val actions: EventChannel<LanguageCorrectionResult> = eventChannel(this)

    private var messageId = ""
    private val _message = MutableStateFlow("")
    override val message: StateFlow<String> = _message
    private val _correctedMessage = MutableStateFlow<String?>(null)
    override val correctedMessage: StateFlow<String?> = _correctedMessage

    /** Asks the server for the correction once per message. */
    override fun setArguments(messageId: String, message: String, sessionId: String) {
        // A repeated id starts no second request; because messageId starts empty, a first call
        // with an empty id is skipped as well.
        if (this.messageId == messageId) return
        this.messageId = messageId
        _message.value = message
        load(message, sessionId)
    }

    /** A failure is shown with "try again", which loads again. */
    private fun load(message: String, sessionId: String) {
        viewModelScope.launch {
            flow { emit(chatbotApi.correctMessage(CorrectMessageRequest(message, sessionId)).correctedMessage) }
                .withErrorHandling { load(message, sessionId) }
                .collect { _correctedMessage.value = it }
        }
    }

    override fun onDoneClicked() {
        // Before the correction arrives, done sends nothing, so the chat gets no result.
        val corrected = _correctedMessage.value ?: return
        actions.send(LanguageCorrectionResult(messageId, _message.value, corrected))
    }
}
