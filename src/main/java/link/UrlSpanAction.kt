package link

import android.text.style.URLSpan
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * A link tapped in a help phrase: its (decoded) target goes to the chat as a transcript.
 */
class UrlSpanAction(
    private val kind: Int,
    private val fragment: ChatbotFragment,
    private val span: URLSpan
) : (String) -> Unit {
    override fun invoke(link: String) {
        fragment.viewModel.showTranscript(link)
    }
}
