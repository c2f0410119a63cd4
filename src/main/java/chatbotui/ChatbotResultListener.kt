package chatbotui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The microphone permission sheet's answer: when the user chose to, the app's system settings open
 * (in a task of their own) so the microphone can be allowed there.
 */
class ChatbotResultListener(private val kind: Int, private val fragment: ChatbotFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (bundle.getString("MicrophonePermissionDialogFragmentBundleKey") == "MicrophonePermissionDialogFragmentResult") {
            val settings = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:" + fragment.requireContext().packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            fragment.requireActivity().startActivity(settings)
        }
    }
}
