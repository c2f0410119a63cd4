package app.chatbot

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belriria.student.R

/**
 * From the chat to the correction sheet of one of the user's messages; args are the sheet's
 * arguments (messageId, message, sessionId).
 */
class LanguageCorrectionAction(private val args: Bundle) : NavDirections {
    override val actionId: Int get() = R.id.action_chatbotFragment_to_languageCorrectionFragment
    override val arguments: Bundle get() = args
}
