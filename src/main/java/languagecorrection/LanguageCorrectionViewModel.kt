package languagecorrection

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The correction sheet of one chat message: the message, its correction from the chatbot server,
 * and the result handed back to the chat when the user closes it.
 */
interface LanguageCorrectionViewModel : BaseView, ActionSource<LanguageCorrectionResult> {
    val message: StateFlow<String>
    /** Null while the correction loads. */
    val correctedMessage: StateFlow<String?>

    fun setArguments(messageId: String, message: String, sessionId: String)
    fun onDoneClicked()
}
