package app.chatbot

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belriria.student.R

/**
 * From the chat to the sheet that explains the refused microphone and offers the app's settings.
 */
class MicrophonePermissionAction : NavDirections {
    override val actionId: Int get() = R.id.action_chatbotFragment_to_microphonePermissionFragment
    override val arguments: Bundle get() = Bundle()
}
