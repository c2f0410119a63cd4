/*
 * Drives the fragment_conversation_guide binding with a hand-written view model. The test reads
 * the header text before and after a chatbot is set, and counts a click on the loading button
 * through onCloseButtonClicked. The view model keeps the chatbot in a MutableStateFlow and counts
 * close clicks in closed. The binding is rebound by hand after each change because no lifecycle
 * owner is attached.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.lesson3.AiChatbotMode
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideItem
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import conversation.guide.ConversationGuideAction
import conversation.guide.ConversationGuideViewModel
import events.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** fragment_conversation_guide: the header follows the chatbot, the retry button closes the guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatbotFragmentBindingTest {

    /**
     * Only chatbot, setChatbot and onCloseButtonClicked carry state; actions throws on read, so
     * any access to it from the binding fails this test.
     */
    private class GuideViewModel : ConversationGuideViewModel {
        val chatbotFlow = MutableStateFlow<Chatbot?>(null)
        var closed = 0
        override val guideItems: StateFlow<List<ConversationGuideItem>> = MutableStateFlow(emptyList())
        override val chatbot: StateFlow<Chatbot?> get() = chatbotFlow
        override fun setChatbot(chatbot: Chatbot) { chatbotFlow.value = chatbot }
        override fun onCloseButtonClicked() { closed++ }
        override val actions: EventChannel<ConversationGuideAction> get() = throw UnsupportedOperationException()
        override fun handleException(throwable: Throwable) {}
        override fun networkErrors(): Flow<Nothing> = emptyFlow()
        override fun baseActions(): Flow<Nothing> = emptyFlow()
    }

    @Test
    fun headerFollowsTheChatbotAndTheButtonCloses() {
        val app = RuntimeEnvironment.getApplication()
        app.setTheme(R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ChatbotFragmentBindingBase>(
            LayoutInflater.from(app), R.layout.fragment_conversation_guide, null, false)
        val viewModel = GuideViewModel()
        binding.viewModel = viewModel
        binding.executePendingBindings()
        // While the chatbot is still null the header is empty, and the button label already shows
        // the error_retry string.
        assertEquals("", binding.textView.text.toString())
        assertEquals(app.getString(R.string.error_retry), binding.loadingButton.labelView.text.toString())

        // The header asserted after this is the ai_conversation_guide_title string, not text taken
        // from the chatbot's own fields, so only the chatbot's presence is tested.
        viewModel.setChatbot(AiChatbot(1, "", "A1", "Mia", "Mia", TargetLanguage(LanguageRes.entries.first(), emptyList(), true),
            ChatbotVoice.entries.first(), "A1", "", 0, AiChatbotMode("free")))
        binding.setChatbotFlowValueForTest()
        assertEquals(app.getString(R.string.ai_conversation_guide_title), binding.textView.text.toString())

        // The click goes to the included button's root view; closed moving from 0 to 1 shows that
        // it reached onCloseButtonClicked.
        binding.loadingButton.root.performClick()
        assertEquals(1, viewModel.closed)
    }

    // The binding observes the flow only with a lifecycle owner; without one, a rebind reads its value.
    private fun ChatbotFragmentBindingBase.setChatbotFlowValueForTest() {
        // invalidateAll marks every expression dirty, so the following executePendingBindings
        // reads chatbot.value afresh.
        invalidateAll()
        executePendingBindings()
    }
}
