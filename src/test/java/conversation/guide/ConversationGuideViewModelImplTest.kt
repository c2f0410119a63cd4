/*
 * Drives ConversationGuideViewModelImpl through two chatbots and a close click, recording each
 * guideItems emission as a list of item ids and each action. A StandardChatbot yields three guide
 * items, starting with the learning pack's first item, while an AiChatbot yields just the AI
 * guide's fourth item. Collectors run on the main dispatcher, so runMainUntil pumps the main
 * looper until each expected emission arrives.
 */
package conversation.guide

import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.lesson3.AiChatbotMode
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationGuideViewModelImplTest {

    @Test
    fun theGuideShowsTheTipsOfTheLessonsChatbotAndCloses() {
        // Every call on this UserRepository returns null.
        val viewModel = ConversationGuideViewModelImpl(unstartedCrashReporter(), answering<UserRepository> { _, _ -> null })
        val german = TargetLanguage(LanguageRes.DE, emptyList(), true)
        val seen = mutableListOf<List<Int>>()
        val closed = mutableListOf<ConversationGuideAction>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Both collectors are launched before the first setChatbot, so each later list of items is
        // recorded as it is emitted.
        scope.launch { viewModel.guideItems.collect { items -> seen += items.map { it.id } } }
        scope.launch { viewModel.actions.collect { closed += it } }

        viewModel.setChatbot(StandardChatbot(1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", german, "A1", false, "", "anna", 0L, emptyList()))
        // Waits for the standard chatbot's three-item list before switching, so both shapes are
        // seen in order.
        runMainUntil { seen.lastOrNull()?.size == 3 }
        viewModel.setChatbot(AiChatbot(2L, "", "A1", "Ben", "ben", german, ChatbotVoice.MALE, "A1", "", 0, AiChatbotMode.fromString(null)))
        // Replacing the chatbot replaces the list: the AI chatbot's guide has a single item.
        runMainUntil { seen.lastOrNull()?.size == 1 }
        viewModel.onCloseButtonClicked()
        runMainUntil { closed.isNotEmpty() }

        assertEquals(listOf(R.string.ai_conversation_guide_fourth_item), seen.last())
        // first { it.size == 3 } picks the standard chatbot's list even if lists of other sizes
        // were emitted before it.
        assertEquals(R.string.learning_pack_conversation_guide_first_item, seen.first { it.size == 3 }.first())
        assertEquals(listOf(ConversationGuideAction.Close), closed)
    }
}
