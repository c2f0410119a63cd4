/*
 * Holds the selected chatbot and derives the guide items from it. setChatbot writes the chatbot
 * state. That state feeds GuideItemsFlow through BillingClientWrapper, and the resulting lists are
 * kept as state in viewModelScope. A close click is sent on the action channel for the screen to
 * handle.
 */
package conversation.guide

import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.settings.BillingClientWrapper
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideItem
import user.repository.UserRepository

class ConversationGuideViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) :
    BaseViewModel(crashlytics, userRepository), ConversationGuideViewModel {
    /**
     * Starts as null until setChatbot is called. guideItems is derived from this same state.
     */
    private val _chatbot = MutableStateFlow<Chatbot?>(null)
    override val chatbot: StateFlow<Chatbot?> = _chatbot.asStateFlow()

    /**
     * GuideItemsFlow needs a Flow of non-null Chatbot, which BillingClientWrapper builds here from
     * the nullable state. The list stays empty until that upstream emits.
     */
    override val guideItems: StateFlow<List<ConversationGuideItem>> =
        GuideItemsFlow(BillingClientWrapper(_chatbot, 3))
            .stateIn(viewModelScope, sharingStarted(), emptyList())
    override val actions: EventChannel<ConversationGuideAction> = ActionChannels.create(this)

    override fun setChatbot(chatbot: Chatbot) {
        _chatbot.value = chatbot
    }

    override fun onCloseButtonClicked() {
        // send runs in a coroutine on viewModelScope, so the click handler itself does not
        // suspend.
        viewModelScope.launch {
            actions.send(ConversationGuideAction.Close)
        }
    }

    // Maps the selected chatbot to the guide items shown for it.
    class GuideItemsFlow(private val upstream: Flow<Chatbot>) : Flow<List<ConversationGuideItem>> {
        /**
         * Each collection of this flow collects the upstream once and passes every chatbot through
         * the mapping collector.
         */
        override suspend fun collect(collector: FlowCollector<List<ConversationGuideItem>>) {
            upstream.collect(GuideItemsCollector(collector))
        }

        class GuideItemsCollector(private val downstream: FlowCollector<List<ConversationGuideItem>>) :
            FlowCollector<Chatbot> {
            override suspend fun emit(value: Chatbot) {
                // The when has no else branch, so the compiler requires these cases to cover every
                // Chatbot. For example, a StandardChatbot yields three items and an AiChatbot
                // yields one.
                val guideItems = when (value) {
                    is StandardChatbot -> listOf(
                        ConversationGuideItem(R.string.learning_pack_conversation_guide_first_item),
                        ConversationGuideItem(R.string.learning_pack_conversation_guide_second_item),
                        ConversationGuideItem(R.string.learning_pack_conversation_guide_third_item)
                    )

                    is AiChatbot -> listOf(
                        ConversationGuideItem(R.string.ai_conversation_guide_fourth_item),
                    )
                }
                downstream.emit(guideItems)
            }

        }
    }

}
