/*
 * Builds the in-lesson settings menu and turns its clicks and switch toggles into navigation
 * actions, settings writes and analytics updates. A lesson passed to setLesson is the main input:
 * the chatbot is derived from it, and both are combined with three settings flows into the
 * filtered menuItems list. Clicks on plain items send a DrariRiaAction or launch a coroutine for
 * the vocabulary path. Switch items are ignored by onItemClicked and handled only by
 * onItemSwitchStateChanged, which writes the new value back to the matching repository.
 */
package drariria

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.UiEvent
import app.core.time.ExpressionsViewModel
import app.lesson2.ChatbotConfig
import app.settings.AppSettingsRepository
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.Lesson
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settingslist.FaqItem
import settingslist.FaqItem.AiChatbotItem
import settingslist.FaqItem.AutoChatbotHelp
import settingslist.FaqItem.ChatbotSettings
import settingslist.FaqItem.LessonPreview
import settingslist.FaqItem.Report
import settingslist.FaqItem.SilentMode
import settingslist.FaqItem.SlowAudio
import settingslist.FaqItem.StandardChatbotItem
import settingslist.FaqItem.Support
import settingslist.FaqItem.Vocabulary
import settingslist.FaqItemType
import settingslist.FaqSection
import user.repository.UserRepository
import usersettings.ConsentType
import usersettings.UserSettingsRepository

class DrariRiaViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val learningTimer: ExpressionsViewModel,
    private val analytics: SettingsStore,
) : BaseViewModel(crashlytics, userRepository), DrariRiaViewModel, ExpressionsViewModel by learningTimer {

    override val actions: EventChannel<DrariRiaAction> = ActionChannels.create(this)

    /**
     * Holds null until setLesson is called, so until then the menu is built as if there were no
     * lesson and no chatbot.
     */
    private val lesson: MutableStateFlow<Lesson?> = MutableStateFlow(null)

    private val isSilentModeEnabled = appSettingsRepository.getAppSettingsFlow().map { it.silentModeEnabled }
        .stateIn(viewModelScope, sharingStarted, false)

    /**
     * Uses Eagerly with an initial value of true, so the slow-audio state is collected from
     * construction rather than under the shared sharingStarted policy used by the other flows.
     */
    private val isSlowAudioPlaybackEnabled = userSettingsRepository.observeConsent(
        ConsentType.SLOW_AUDIO_PLAYBACK,
        defaultValue = true
    ).stateIn(viewModelScope, SharingStarted.Companion.Eagerly, true)

    private val isAutomaticChatbotHelpEnabled = appSettingsRepository.getDeviceSettingsFlow()
        .stateIn(viewModelScope, sharingStarted, false)

    /**
     * Null whenever the lesson is null or is not a ChatbotConfig; the menu filter and the click
     * handlers treat null as "no chatbot".
     */
    private val chatbot = lesson.map { (it as? ChatbotConfig)?.chatbot }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Example: with no chatbot, only SilentMode, SlowAudio and Support pass the filter. With a
     * StandardChatbot that has a vocabularyLessonId and a lesson with a preLesson, every item
     * passes except SlowAudio and AiChatbotItem.
     */
    override val menuItems = combine(
        flow = isSilentModeEnabled,
        flow2 = isSlowAudioPlaybackEnabled,
        flow3 = isAutomaticChatbotHelpEnabled,
        flow4 = lesson,
        flow5 = chatbot,
        transform = { isSilentModeEnabled, isSlowAudioPlaybackEnabled, isAutomaticChatbotHelpEnabled, lesson, chatbot ->
            listOf(
                LessonPreview,
                Vocabulary,
                ChatbotSettings,
                AutoChatbotHelp(isEnabled = isAutomaticChatbotHelpEnabled),
                SilentMode(isEnabled = isSilentModeEnabled),
                SlowAudio(isEnabled = isSlowAudioPlaybackEnabled, source = FaqSection.LESSON_MENU),
                Report,
                StandardChatbotItem,
                AiChatbotItem,
                Support
            ).filter {
                // Keep only the items that apply to the current lesson and its chatbot
                when (it){
                    is LessonPreview -> {
                        lesson is ChatbotConfig && lesson.preLesson != null
                    }
                    is Vocabulary -> {
                        chatbot is StandardChatbot && chatbot.vocabularyLessonId != null
                    }
                    is Report,
                    is StandardChatbotItem -> chatbot is StandardChatbot
                    is AiChatbotItem -> chatbot is AiChatbot
                    is AutoChatbotHelp,
                    is ChatbotSettings -> chatbot != null
                    is SlowAudio -> chatbot == null
                    else -> true
                }
            }
        })
        .stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * Updating the state flow re-runs the combine above and the chatbot mapping. An equal lesson
     * emits nothing, because StateFlow drops values equal to the current one.
     */
    override fun setLesson(lesson: Lesson) {
        this.lesson.value = lesson
    }

    override fun onItemClicked(settingsListItem: FaqItem) {
        when {
            // Switch items change state only through onItemSwitchStateChanged, so a click on one
            // does nothing here.
            settingsListItem.itemType == FaqItemType.SWITCH -> {
                return
            }
            settingsListItem == LessonPreview -> {
                actions.send(DrariRiaAction.OpenLessonPreview)
            }
            settingsListItem == Vocabulary -> {
                viewModelScope.launch {
                    val chatbot = this@DrariRiaViewModelImpl.chatbot.value as? StandardChatbot
                    // Ends silently if there is no StandardChatbot or it has no vocabulary lesson
                    // id.
                    val vocabularyLessonId = chatbot?.vocabularyLessonId ?: return@launch

                    val user = userRepository.getCachedUser()
                    // Reads one snapshot of the timer state. A user who is not pro and has a
                    // lessonCount of exactly 0 gets the upsell instead of the vocabulary lesson.
                    if (!user.isPro && learningTimer.uiState.first().lessonCount == 0L) {
                        actions.send(DrariRiaAction.ShowPremiumUpsell)
                        return@launch
                    }

                    // Only when pending params exist for a chatbot LessonCompleted are start and
                    // completed events for vocabulary practice stored. They reuse that pending
                    // source and have isRetry set to false.
                    val extras = analytics.read(PendingEventParams(AnalyticsEvent.LessonCompleted::class, LessonType.CHAT_BOT))
                    if (extras != null) {
                        val type = LessonType.VOCABULARY_PRACTICE
                        analytics.putAll(arrayOf(
                            AnalyticsEvent.LessonStart(
                                lessonId = (this@DrariRiaViewModelImpl.chatbot.value as? StandardChatbot)?.vocabularyLessonId,
                                type = type,
                                source = extras.source,
                                isRetry = false
                            ),
                            AnalyticsEvent.LessonCompleted(
                                lessonId = (this@DrariRiaViewModelImpl.chatbot.value as? StandardChatbot)?.vocabularyLessonId,
                                type = type,
                                source = extras.source,
                                isRetry = false
                            )
                        ), append = false)
                    }

                    // The id is converted with toLong because StartVocabulary takes a Long.
                    actions.send(DrariRiaAction.StartVocabulary(vocabularyLessonId.toLong()))
                }
            }
            settingsListItem == ChatbotSettings -> {
                // This needs chatbot to be non-null. The filter lists ChatbotSettings only in that
                // case.
                actions.send(DrariRiaAction.OpenChatbot(chatbot.value!!))
            }
            settingsListItem == Support -> {
                actions.send(DrariRiaAction.ShowSupport)
                // Falls back to 0 as the lesson id when no lesson has been set.
                val id = lesson.value?.id ?: 0L
                sendUiEvent(UiEvent.OpenUserSupportEmail(lessonId = id))
            }
            settingsListItem == Report -> {
                actions.send(DrariRiaAction.OpenReport)
            }
            settingsListItem == StandardChatbotItem ||
            settingsListItem == AiChatbotItem -> {
                // Like ChatbotSettings, this relies on the filter listing these items only when a
                // chatbot of the matching kind exists.
                actions.send(DrariRiaAction.OpenChatbotHistory(chatbot.value!!))
            }
        }
    }

    override fun onItemSwitchStateChanged(settingsListItem: FaqItem, isEnabled: Boolean) {
        // All branches run inside viewModelScope, so the exception in the else branch goes to that
        // scope rather than to the caller.
        viewModelScope.launch {
            when {
                settingsListItem is SilentMode -> {
                    // Writes only when the requested state differs from the current one, so
                    // repeated toggle events to the same value cause no write.
                    if (isSilentModeEnabled.value != isEnabled) {
                        appSettingsRepository.setSilentModeEnabled(isEnabled)
                    }
                }
                // Unlike the other two switches, the write always happens, even when the requested
                // value matches the current one.
                settingsListItem is SlowAudio -> {
                    // On failure the switch change is offered again
                    handleErrors(
                        userSettingsRepository.update(
                            mapOf(ConsentType.SLOW_AUDIO_PLAYBACK to isEnabled)
                        )
                    ) {
                        onItemSwitchStateChanged(settingsListItem, isEnabled)
                    }
                    .collect()
                }
                settingsListItem is AutoChatbotHelp -> {
                    // As with silent mode, the write is skipped when the current state already
                    // equals the requested one.
                    if (isAutomaticChatbotHelpEnabled.value != isEnabled) {
                        appSettingsRepository.setNotificationsEnabled(isEnabled)
                    }
                }
                else -> throw IllegalArgumentException("Setting item ${settingsListItem::class} has no switch")
            }
        }
    }
}
