/*
 * Drives a chatbot conversation. applyConfig stores the lesson, and startConversation resets the
 * per-conversation state and opens the talk through the session taken from sessionFlow. Every
 * command, whether typed, spoken, picked from help or issued locally as an outro, goes through
 * send. send shows the user's bubble and a typing item, then applyAnswer lays out the bot's
 * messages, exercise, progress, milestones, goals and help and picks the next phase. Message list
 * changes go through addMessage, which folds each item in with MessageListBuilder under listMutex.
 * phase decides whether recording and input are on, and effects, uiEvents and events carry one-off
 * signals to the screen and to the recording-hint timer.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import android.Manifest
import android.speech.SpeechRecognizer
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import audioplayer.AudioPlayer
import audioplayer.PlaybackSpeed
import speech2.TextToSpeechImpl
import app.chatbot.AiMaxProgressReached
import app.chatbot.BgType
import app.chatbot.BotExerciseMessage
import app.chatbot.BotExerciseOption
import app.chatbot.BotImageMessage
import app.chatbot.BotTextMessage
import app.chatbot.BotTypingItem
import app.chatbot.ChatControlAction
import app.chatbot.ChatHelp
import app.chatbot.ChatItem
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import app.chatbot.ChatbotLoadingState
import app.chatbot.ChatbotMessage
import app.chatbot.ConversationPhase
import app.chatbot.MaxProgressReached
import app.chatbot.MessageFeedback
import app.chatbot.MessageType
import app.chatbot.OutroCommand
import app.chatbot.ReachedMilestoneItem
import app.chatbot.RemoveTypingItem
import app.chatbot.TextProvider
import app.chatbot.TutorialCommand
import app.chatbot.UpdateTutorialFinished
import app.chatbot.UserMessageItem
import app.chatbot.ChatbotIdGenerator
import app.chatbot.InstanceFilterCollector
import app.speech.recognition.ChatbotEvent as SrEvent
import app.chatbot2.BaseChatbotSession
import app.chatbot2.ChatbotSession
import app.lesson2.ChatbotConfig
import app.lesson2.Content
import app.settings.BillingClientWrapper
import app.speech.recognition.SpeechRecognizer2
import app.speechinput.SpeechInputView
import app.translation.AiProvider
import app.translation.TranslationService
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listener.ChatbotDirective
import listener.RecognitionListener2
import permission.PermissionResult
import user.repository.UserRepository
import usersettings.ConsentType
import usersettings.UserSettingsRepository

/**
 * The chatbot conversation: the session with the bot (server or local tutorial), the message list,
 * help, progress and goals, speech input, translation and correction of single messages.
 */
class ChatbotViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val sessionFactory: ChatbotSession.Factory,
    private val idGenerator: ChatbotIdGenerator,
    private val speechInput: SpeechInputView,
    val speechRecognizer: SpeechRecognizer2,
    private val translationServiceFactory: TranslationService.TranslationServiceFactory,
    val userSettingsRepository: UserSettingsRepository,
    private val textToSpeech: TextToSpeechImpl,
    private val audioPlayer: AudioPlayer,
) : BaseViewModel(crashlytics, userRepository), ChatbotViewModel, SpeechInputView by speechInput {

    enum class RecordingMode { IDLE, RECORDING }

    /**
     * Values pushed into events; the init block folds successive values with HelpStateCombiner.
     */
    enum class ChatbotEvent { NONE, BOT_SENT_A_MESSAGE, HELP_OPENED, USER_INPUT_TEXT_CHANGED }

    enum class UiEvent { TRANSLATABLE_LINK_CLICKED, SCROLL_TO_BOTTOM }

    /**
     * Buffers one-off effects for the screen; actions exposes this same channel through the
     * interface.
     */
    val effects: EventChannel<ChatbotEffect> = eventChannel(this)

    override val actions: EventChannel<ChatbotEffect> get() = effects

    /**
     * tryEmit never suspends. With no collector an event is simply lost, and once 16 events are
     * buffered for a slow collector, tryEmit returns false and drops the event.
     */
    val uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 16)

    val events = MutableSharedFlow<ChatbotEvent>(extraBufferCapacity = 16)

    /**
     * The lesson currently applied. applyConfig compares against it to ignore a repeated config,
     * and accordionItems is derived from it.
     */
    private val config = MutableStateFlow<ChatbotConfig?>(null)

    private val _chatbot = MutableStateFlow<Chatbot?>(null)
    /**
     * chatbotData and chatbot are two read-only views of the same state.
     */
    val chatbotData: StateFlow<Chatbot?> = _chatbot
    override val chatbot: StateFlow<Chatbot?> = _chatbot

    /**
     * Set from the config's id in applyConfig.
     */
    val lessonId = MutableStateFlow(0L)

    /** The conversation's session id, sent to the chatbot servers with every message. */
    val chatbotId = MutableStateFlow("")

    /** The session of the current chatbot, made anew whenever another chatbot is applied. */
    val sessionFlow: StateFlow<BaseChatbotSession<*, *>?> =
        MappedChatbotFlow(BillingClientWrapper(_chatbot, 3), this)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts at TUTORIAL. send switches to BOT_ROUND for the request and applyAnswer sets the
     * phase that follows; recordEnabled and inputContainerVisible are derived from it.
     */
    private val phase = MutableStateFlow(ConversationPhase.TUTORIAL)
    override val uiState2: StateFlow<ConversationPhase> = phase

    /**
     * Reset to 0 per conversation, set from each answer and sent back with every command.
     */
    private val _progress = MutableStateFlow(0)
    val progress: StateFlow<Int> = _progress

    /**
     * Tags of goals the bot has reported reached. Within a conversation it only grows;
     * startConversation empties it.
     */
    private val reachedGoals = MutableStateFlow<Set<String>>(emptySet())

    /** The outro actions already offered, so each is offered once per conversation. */
    private val offeredOutros = mutableSetOf<ChatControlAction>()

    private val _messages = MutableStateFlow<List<ChatItem>>(emptyList())
    override val messages: StateFlow<List<ChatItem>> = _messages
    private val messageListBuilder = MessageListBuilder(this)
    /**
     * listMutex keeps list updates from concurrent coroutines (send, showMessage, restart) from
     * reading the same old list. sendMutex lets one command be in flight at a time, so a second
     * send waits until the first answer is fully laid out.
     */
    private val listMutex = Mutex()
    private val sendMutex = Mutex()

    /**
     * Help buttons for the user's next turn. They are emptied whenever a command is sent and
     * replaced by each answer's help texts.
     */
    private val helpTexts = MutableStateFlow<List<ChatbotCommand>>(emptyList())
    override val helpItems: StateFlow<List<HelpListItem>> = helpTexts
        .map { texts -> texts.map { HelpListItem.Help(it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The newest command given to send, kept even when that send failed; loadHelpFallback and
     * lastCommand read it.
     */
    private var lastSentCommand: ChatbotCommand? = null
    /**
     * Set when a send fails and cleared when the next send starts. onChatbotAction resends it, and
     * resetConversation offers it again.
     */
    private val failedCommand = MutableStateFlow<ChatbotCommand?>(null)
    /**
     * Id of the newest user bubble; an answer with a correction label marks this message.
     */
    var userMessageId: String? = null
        private set

    /** Corrections made by the correction sheet, by message id. */
    private val corrections = MutableStateFlow<Map<String, LanguageCorrectionResult>>(emptyMap())
    /**
     * Ids of user messages the bot flagged. buildUserMessage shows the warning feedback for them
     * unless a correction result for that id exists.
     */
    private val correctionLabels = MutableStateFlow<Set<String>>(emptySet())

    /** Set by a restart: the next list update empties the list. */
    private var clearOnNextMessage = false

    /**
     * The previous directive, so handleDirective can tell whether a question follows a greeting.
     */
    private var lastDirective: ChatbotDirective? = null

    override val loadingState = MutableStateFlow(ChatbotLoadingState("", "", false))
    private val _translationVisible = MutableStateFlow(false)
    override val translationVisible: StateFlow<Boolean> = _translationVisible

    /**
     * False while a clip is being synthesized and played; taps in that time are parked in
     * pendingAudio.
     */
    private val _playbackEnabled = MutableStateFlow(true)
    override val playbackEnabled: StateFlow<Boolean> = _playbackEnabled

    /**
     * Derived from phase through UserInteractionHelpLambda, and false until the first mapped
     * value.
     */
    override val recordEnabled: StateFlow<Boolean> = phase
        .map(UserInteractionHelpLambda())
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val helpEnabled = MutableStateFlow(true)

    /**
     * Combines recordEnabled and helpEnabled through UserInteractionCombiner. It holds false until
     * both have given a value.
     */
    override val inputEnabled: StateFlow<Boolean> =
        combine(recordEnabled, helpEnabled, UserInteractionCombiner())
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val inputContainerVisible: StateFlow<Boolean> =
        combine(phase, _chatbot, InputContainerVisibleLambda())
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Shared eagerly, so recordingState.value is current even with no screen collecting;
     * handleDirective reads it.
     */
    override val recordingState: StateFlow<RecordingMode> = SpeechStateFlow(speechRecognizer.event)
        .stateIn(viewModelScope, SharingStarted.Eagerly, RecordingMode.IDLE)

    /** True once the user has recorded: the recording hint is no longer needed. */
    private val hintFlag = MutableStateFlow(false)

    /**
     * Built from the config's expressions in applyConfig, all unused at first; showSuggestion
     * marks them used.
     */
    private val _suggestionItems = MutableStateFlow<List<ChatbotSuggestionItem>>(emptyList())
    override val suggestionItems: StateFlow<List<ChatbotSuggestionItem>> = _suggestionItems

    /**
     * Recomputed whenever the config or the reached goal tags change.
     */
    override val accordionItems: StateFlow<List<ChatbotAccordionItem>> =
        combine(config, reachedGoals) { config, reached -> accordionItemsOf(config, reached) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Created on the first translation request and dropped by each new conversation, so a service
     * serves one chatbotId.
     */
    private var translationService: TranslationService? = null

    init {
        // Typing cancels a pending recording hint, as does opening help; a bot message starts the
        // wait for it.
        viewModelScope.launch {
            // runningReduce emits the first event as it is and then the combination of the
            // previous result with each new event. collectLatest cancels a pending delay when the
            // next value arrives. So HintTriggerCollector runs only when BOT_SENT_A_MESSAGE
            // remains the latest state for the full HINT_DELAY_MS, 8 s.
            events.runningReduce { first, second -> HelpStateCombiner().combine(first, second) }
                .collectLatest { event ->
                    if (event == ChatbotEvent.BOT_SENT_A_MESSAGE) {
                        delay(HINT_DELAY_MS)
                        HintTriggerCollector(this@ChatbotViewModelImpl).emit(event)
                    }
                }
        }
        viewModelScope.launch {
            // Every non-null input text, typed or transcribed, goes to UserInputTextCollector.
            speechInput.getUserInputText().filterNotNull().collect(UserInputTextCollector(this@ChatbotViewModelImpl))
        }
        // A recognizer that can't listen: the screen offers the speech app's settings or its download
        // (the next recording falls back to the other engine by itself).
        viewModelScope.launch {
            // InstanceFilterCollector passes on only part of the recognizer's events, and the cast
            // takes each one as an AnswerEvent. Only two error codes lead to an effect; any other
            // code is ignored here.
            speechRecognizer.event.collect(InstanceFilterCollector(FlowCollector { error ->
                when ((error as SrEvent.AnswerEvent).errorCode) {
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ->
                        effects.send(ChatbotEffect.MissingMicrophonePermissionEvent(Manifest.permission.RECORD_AUDIO))
                    NO_SPEECH_SERVICE -> effects.send(ChatbotEffect.MissingSpeechServiceEvent)
                }
            }))
        }
    }

    /**
     * Each call returns a new wrapper over the same chatbot state; callers take first() of it.
     */
    fun chatbotFlow(): Flow<Chatbot> = BillingClientWrapper(_chatbot, 3)

    fun getModeFlow(): StateFlow<RecordingMode> = recordingState

    fun getEnabledFlow(): StateFlow<Boolean> = inputEnabled

    fun lastCommand(): ChatbotCommand? = lastSentCommand

    /**
     * Starts the conversation of a chatbot lesson: an AI bot offers its starter text; a standard
     * bot runs the local tutorial first unless the user has finished it before.
     */
    override fun applyConfig(config: ChatbotConfig) {
        // An equal config is ignored, so applying the same lesson again does not restart the talk.
        if (this.config.value == config) return
        this.config.value = config
        lessonId.value = config.id
        speechRecognizer.setMode(config.srMode)
        speechInput.setInputArgs(config.chatbot.targetLanguage, true, null)
        // Every suggestion starts unused; a missing expression list gives none.
        _suggestionItems.value = config.expressions.orEmpty().map { ChatbotSuggestionItem(it.value, it.translation, false) }
        // The chatbot changes last, after the recognizer, input and suggestions are set, and
        // sessionFlow builds its session from it.
        _chatbot.value = config.chatbot
        startConversation()
    }

    private fun startConversation() {
        // A new id per conversation, so after a restart the servers and translations see a new
        // session id.
        chatbotId.value = idGenerator.generateId()
        translationService = null
        _progress.value = 0
        reachedGoals.value = emptySet()
        offeredOutros.clear()
        phase.value = ConversationPhase.TUTORIAL
        // Waits for the first non-null session. An AI bot only gets its random starter as help,
        // while a standard bot has its first command sent with no user input.
        viewModelScope.launch {
            val session = sessionFlow.filterNotNull().first()
            when (session.chatbot) {
                is AiChatbot -> helpTexts.value = listOf(session.randomStarterMessage)
                is StandardChatbot -> {
                    val tutorialFinished = userSettingsRepository
                        .observeConsent(ConsentType.CHATBOT_TUTORIAL_FINISHED, false).first()
                    // For example, a user who has already finished the tutorial starts with
                    // START_CONVERSATION; everyone else gets the first tutorial part.
                    val first = if (tutorialFinished) ChatControlAction.START_CONVERSATION else ChatControlAction.SHOW_FEATURE_TUTORIAL_FIRST_PART
                    // The empty text means send shows no bubble for this command.
                    send(TutorialCommand("", first))
                }
            }
        }
    }

    override fun showTutorial() {
        // SHOW_FEATURE_TUTORIAL_FIRST_PART is none of the locally handled actions, so this goes to
        // the bot through send, with no bubble because its text is empty.
        showReply(TutorialCommand("", ChatControlAction.SHOW_FEATURE_TUTORIAL_FIRST_PART))
    }

    /** A message of the user: it goes to the bot. */
    override fun showUserMessage(message: ChatbotCommand) {
        viewModelScope.launch { send(message) }
    }

    /** A help, tutorial or outro button: the outro ones act here, the rest go to the bot. */
    override fun showReply(message: ChatbotCommand) {
        // CLOSE, RESTART and CONTINUE never reach the bot. CONTINUE only clears help and hands the
        // turn back to the user.
        when (message.action) {
            ChatControlAction.CLOSE -> finishSession()
            ChatControlAction.RESTART -> restartConversation()
            ChatControlAction.CONTINUE -> {
                helpTexts.value = emptyList()
                phase.value = ConversationPhase.USER_ROUND
            }
            else -> showUserMessage(message)
        }
    }

    override fun sendUserInput() {
        val text = speechInput.getUserInputText().value?.trim()
        // The text is trimmed first; an all-blank input is dropped and leaves the field as it was.
        if (text.isNullOrEmpty()) return
        // The field is emptied before the send is launched.
        speechInput.getUserInputText().value = ""
        showUserMessage(ChatHelp(text, false))
    }

    override fun selectOption(option: String) {
        showUserMessage(ChatHelp(option, false))
    }

    override fun applyTextProvider(textProvider: TextProvider) {
        // A tapped exercise option counts as the user's answer; any other text is translated as a
        // bot message.
        if (textProvider is BotExerciseOption) selectOption(textProvider.text) else onBotMessageClicked(textProvider.text)
    }

    /**
     * Sends a command through the session and shows the answer. The user's bubble appears for a
     * command with text; a failed send marks the command for a retry by long tap.
     */
    private suspend fun send(command: ChatbotCommand, showBubble: Boolean = true) = sendMutex.withLock {
        // Everything here runs under sendMutex, which is not reentrant, so code inside must launch
        // any further send rather than call it. It also waits until a session exists.
        val session = sessionFlow.filterNotNull().first()
        lastSentCommand = command
        failedCommand.value = null
        helpTexts.value = emptyList()
        val text = command.text
        // For example, a TutorialCommand with text "" has blank text and gets no bubble. A retry
        // passes showBubble false because its bubble is already in the list.
        if (showBubble && !text.isNullOrBlank()) {
            val item = UserMessageItem(text, idGenerator.generateId())
            userMessageId = item.id
            addMessage(item)
            showSuggestion(item)
        }
        // For standard bots only, the tutorial counts as finished once the real talk starts.
        if (command.action == ChatControlAction.START_CONVERSATION && session.chatbot is StandardChatbot) {
            UpdateTutorialFinished(this).invoke()
        }
        // Remembered so a failed send returns to the phase the user was in, for example
        // USER_ROUND, instead of staying in BOT_ROUND.
        val previousPhase = phase.value
        phase.value = ConversationPhase.BOT_ROUND
        try {
            sendTypingMessageToMessageList(session.chatbot.partnerImageUri)
            // Only the first emission of the session's answer flow is used. It must be a
            // ChatbotAnswer; otherwise the cast throws and the failure path below runs.
            val answer = session.sendMessage(command, _progress.value, chatbotId.value).first() as ChatbotAnswer
            applyAnswer(session, answer)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops as usual, without being reported as
            // an error or marked for a retry.
            throw e
        } catch (e: Throwable) {
            handleException(e)
            // Takes away the typing item added above; the command stays retryable through
            // failedCommand and the retry effect.
            addMessage(RemoveTypingItem.REMOVE_TYPING)
            phase.value = previousPhase
            updateCommand(command, false)
        }
    }

    private suspend fun applyAnswer(session: BaseChatbotSession<*, *>, answer: ChatbotAnswer) {
        // The answer's phase applies while its messages are typed out, so the controls follow it
        // during the delays.
        phase.value = answer.conversationPhaseWhileTypingMessages
        sendBotMessagesToMessageList(answer.messages, session.chatbot.partnerImageUri)
        answer.exercise?.let { exercise ->
            val options = exercise.options?.let { list ->
                list.mapIndexed { index, option -> BotExerciseOption(option.label, index < list.lastIndex) }
            }
            // Every option except the last gets true as its second value; for example, three
            // options give true, true, false.
            addMessage(BotExerciseMessage(exercise.title, options, session.chatbot.partnerImageUri, id = idGenerator.generateId()))
        }
        // Stored before outroCommand reads it at the end of this method.
        _progress.value = answer.progress
        // The lesson's progress bar follows the talk's progress.
        effects.send(ChatbotEffect.ShowMessageEvent(Content(answer.progress, MAX_PROGRESS)))
        answer.reachedStar?.let { star ->
            addMessage(ReachedMilestoneItem(star.star, star.title, star.description, true, idGenerator.generateId()))
        }
        // Goal tags pile up across answers, and a tag reported twice is kept once.
        reachedGoals.update { it + answer.reachedGoalsTags }
        val labelled = userMessageId
        // An answer can label only the newest user bubble. All user items are rebuilt so the label
        // appears on it.
        if (answer.hasCorrectionLabel && labelled != null) {
            correctionLabels.update { it + labelled }
            _messages.value = _messages.value.map { if (it is UserMessageItem) buildUserMessage(it) else it }
        }
        helpTexts.value = answer.helpTexts
        // TUTORIAL and OUTRO carry over; every other phase, BOT_ROUND included, ends as
        // USER_ROUND.
        phase.value = when (answer.conversationPhaseWhileTypingMessages) {
            ConversationPhase.TUTORIAL, ConversationPhase.OUTRO -> answer.conversationPhaseWhileTypingMessages
            else -> ConversationPhase.USER_ROUND
        }
        // Starts the recording-hint wait in the init block.
        events.tryEmit(ChatbotEvent.BOT_SENT_A_MESSAGE)
        // An answer of the talk itself (not of the tutorial or an outro), typed or picked from help.
        if (phase.value == ConversationPhase.USER_ROUND) {
            // Sent once this send has let go of the lock.
            outroCommand(session.chatbot)?.let { viewModelScope.launch { send(it) } }
        }
    }

    /**
     * The local answer due once goals or the maximum progress are reached, each offered once.
     */
    private fun outroCommand(chatbot: Chatbot): ChatbotCommand? {
        // Inclusive: a progress of 100 counts as maxed, 99 does not.
        val maxed = _progress.value >= MAX_PROGRESS
        val command = when (chatbot) {
            is AiChatbot -> if (maxed) AiMaxProgressReached else null
            is StandardChatbot -> {
                // A bot without goals never reaches them. For example, with goals tagged a and b
                // and only a reported, this is false.
                val goalsReached = chatbot.goals.isNotEmpty() && chatbot.goals.all { it.tag in reachedGoals.value }
                when {
                    goalsReached && maxed -> OutroCommand("", ChatControlAction.GOALS_AND_PROGRESS_REACHED)
                    goalsReached -> OutroCommand("", ChatControlAction.GOALS_REACHED)
                    maxed -> MaxProgressReached.MAX_PROGRESS_REACHED
                    else -> null
                }
            }
        }
        // offeredOutros.add returns false for an action already offered, so each outro action
        // comes once per conversation; startConversation clears the set.
        if (command == null || !offeredOutros.add(command.action)) return null
        return command
    }

    private suspend fun sendTypingMessageToMessageList(avatarImageUri: String?) {
        // Every typing item carries TYPING_ID.
        addMessage(BotTypingItem(avatarImageUri, TYPING_ID))
    }

    /**
     * Shows the bot's messages one by one, each after its typing time, with the typing indicator
     * in between.
     */
    private suspend fun sendBotMessagesToMessageList(botMessages: List<ChatbotMessage>, partnerImageUri: String?) {
        // Messages appear in order, each after its own delay. For delays 500 and 1200, the first
        // shows 0.5 s after the answer arrives and the second 1.2 s after the first.
        botMessages.forEachIndexed { index, message ->
            if (index > 0) sendTypingMessageToMessageList(partnerImageUri)
            delay(message.delay)
            val id = idGenerator.generateId()
            val item = when (message.getMessageType()) {
                // Image messages carry their image URI. Every other type becomes text, empty if
                // the message has none, and simulated messages pass false in both flag slots.
                MessageType.Image -> BotImageMessage(message.imageUri, message.avatarImageUri, true, id)
                else -> BotTextMessage(message.text.orEmpty(), message.avatarImageUri, true, !message.isSimulatedMessage, !message.isSimulatedMessage, id)
            }
            // The typing item is removed before each message is added and once more after the
            // loop, which also covers an answer with no messages.
            addMessage(RemoveTypingItem.REMOVE_TYPING)
            addMessage(item)
        }
        addMessage(RemoveTypingItem.REMOVE_TYPING)
    }

    private suspend fun addMessage(item: ChatItem) = listMutex.withLock {
        // MessageListBuilder gets the current list and the new item and returns the list to
        // publish.
        _messages.value = messageListBuilder(_messages.value, item)
    }

    fun shouldReturnEmpty(lastMessage: ChatItem): Boolean {
        // Reads and resets the flag in one call, so only the first list update after a restart or
        // clear sees it set.
        val clear = clearOnNextMessage
        clearOnNextMessage = false
        return clear
    }

    /** Only the newest milestone animates. */
    fun buildReachedMilestone(item: ReachedMilestoneItem): ChatItem = item.copy(shouldAnimate = false)

    /**
     * A correction result wins over a label. For example, a labelled message later found correct
     * shows CORRECT_FEEDBACK. When the feedback is unchanged, the same item is returned and no
     * copy is made.
     */
    fun buildUserMessage(item: UserMessageItem): ChatItem {
        val correction = corrections.value[item.id]
        val feedback = when {
            correction != null -> if (correction.isCorrect) CORRECT_FEEDBACK else CORRECTED_FEEDBACK
            item.id in correctionLabels.value -> NEEDS_CORRECTION_FEEDBACK
            else -> null
        }
        return if (feedback == item.messageFeedback) item else item.copy(messageFeedback = feedback)
    }

    /** The avatar stays on the last of a run of bot messages only. */
    fun buildBotMessage(item: BotTextMessage, lastMessage: ChatItem): ChatItem =
        item.copy(showAvatar = !lastMessage.isBotMessage())

    /**
     * Same rule as for text messages.
     */
    fun buildBotMessage(item: BotImageMessage, lastMessage: ChatItem): ChatItem =
        item.copy(showAvatar = !lastMessage.isBotMessage())

    /**
     * Exercise and typing items count as bot items too.
     */
    private fun ChatItem.isBotMessage() =
        this is BotTextMessage || this is BotImageMessage || this is BotExerciseMessage || this is BotTypingItem

    fun updateCommand(message: ChatbotCommand, isSent: Boolean) {
        // A successful send clears the failed command; a failure stores it and asks the screen to
        // offer a retry.
        failedCommand.value = if (isSent) null else message
        if (!isSent) effects.send(ChatbotEffect.ShowRetryEvent)
    }

    override fun onChatbotAction() {
        // With a failed command waiting, the action button resends it; otherwise it starts
        // recording.
        val failed = failedCommand.value
        if (failed != null) {
            // The failed message is already in the list; only the command goes again.
            viewModelScope.launch { send(failed, showBubble = false) }
        } else {
            startRecording()
        }
    }

    override fun restartConversation() {
        // The flag is set first, so the REMOVE_TYPING update launched below is the next list
        // update and finds it set.
        clearOnNextMessage = true
        viewModelScope.launch {
            addMessage(RemoveTypingItem.REMOVE_TYPING)
            helpTexts.value = emptyList()
            corrections.value = emptyMap()
            correctionLabels.value = emptySet()
            // Runs after corrections and labels are cleared, and makes a new chatbotId and fresh
            // progress, goal and outro state.
            startConversation()
        }
    }

    /** The screen is back (ChatbotLifecycleObserver on resume): a message that failed is offered again. */
    override fun resetConversation() {
        if (failedCommand.value != null) effects.send(ChatbotEffect.ShowRetryEvent)
    }

    override fun restartChat() = restartConversation()

    override fun clearConversation() {
        // Unlike restartConversation, this keeps the session, help, progress and corrections; only
        // the list is emptied.
        clearOnNextMessage = true
        viewModelScope.launch { addMessage(RemoveTypingItem.REMOVE_TYPING) }
    }

    /** Ends the talk: on to the lesson's result summary with the progress and goals reached. */
    override fun finishSession() {
        // Recognition is cancelled before the screen moves on to the summary.
        speechRecognizer.cancel()
        // Hidden carries the progress as index and the reached goal tags as items.
        effects.send(ChatbotEffect.Hidden(_progress.value, reachedGoals.value))
    }

    override fun onActionClicked() {
        speechRecognizer.cancel()
        effects.send(ChatbotEffect.NavigateToDetailEvent)
    }

    override fun onChatbotDismissed() = dismissHint()

    override fun showCorrection(result: LanguageCorrectionResult) {
        // A newer result for the same message id replaces the older one, and every user bubble is
        // then rebuilt.
        corrections.update { it + (result.messageId to result) }
        _messages.value = _messages.value.map { if (it is UserMessageItem) buildUserMessage(it) else it }
    }

    override fun onLanguageCorrectionResult(result: LanguageCorrectionResult) = showCorrection(result)

    /** A user's bubble with a correction label opens the correction sheet for that message. */
    override fun onUserMessageClicked(item: UserMessageItem) {
        // A bubble without feedback opens nothing.
        if (item.messageFeedback == null) return
        effects.send(ChatbotEffect.ShowLanguageCorrectionEvent(bundleOf("messageId" to item.id, "message" to item.text, "sessionId" to chatbotId.value)))
    }

    override fun showSuggestion(item: UserMessageItem) {
        _suggestionItems.update { items ->
            items.map { if (!it.isUsed && item.text.contains(it.expression, ignoreCase = true)) it.copy(isUsed = true) else it }
        }
    }

    override fun showMessage(message: ChatbotCommand, animate: Boolean) {
        // Nothing happens before a chatbot is applied or for a command without text.
        val chatbot = _chatbot.value ?: return
        val text = message.text ?: return
        viewModelScope.launch {
            // Typing time scales with length at 28 ms per character, with at least 1 s. For
            // example, 20 characters give 560 ms, raised to 1000 ms, and 100 characters give 2800
            // ms.
            if (animate) delay(maxOf(1000L, text.length * CHAR_DELAY_MS))
            addMessage(BotTextMessage(text, chatbot.partnerImageUri, true, false, false, idGenerator.generateId()))
        }
    }

    override fun showTranscript(transcript: String) {
        speechInput.getUserInputText().value = transcript
    }

    override fun updateInputText(text: String?) {
        speechInput.getUserInputText().value = text
    }

    /**
     * Translates a bot message into the user's language; the panel shows the text at once and the
     * translation when it arrives.
     */
    override fun onBotMessageClicked(text: String) {
        viewModelScope.launch {
            val chatbot = chatbotFlow().first()
            // One service per conversation, created on first use and kept until startConversation
            // drops it.
            val service = translationService ?: translationServiceFactory.create(AiProvider.OPEN_AI, chatbotId.value)
                .also { translationService = it }
            // Runs to completion before the panel is shown.
            TranslatableTextClickedLambda(this@ChatbotViewModelImpl, text, chatbot, text, text).invokeSuspend()
            _translationVisible.value = true
            effects.send(ChatbotEffect.ShowMachineTranslationEvent)
            // Into the user's own language; before the user is known, the device's.
            val userLanguage = userRepository.observeUser().first()?.sourceLanguage?.languageRes?.code ?: Locale.getDefault().language
            // Translates from the bot's language into the user's. Errors go to
            // TranslatableTextClickedErrorHandler instead of ending the coroutine, and each result
            // goes to TranslatableTextClickedStateCollector.
            service.translate(text, chatbot.languageCode, userLanguage)
                .catch { TranslatableTextClickedErrorHandler(this@ChatbotViewModelImpl, text).invokeSuspend(it) }
                .collect { TranslatableTextClickedStateCollector(this@ChatbotViewModelImpl).invokeSuspend(it) }
        }
    }

    override fun dismissHint() {
        // The hide effect is sent only when the panel was showing, so repeated touches don't
        // repeat it.
        if (_translationVisible.value) {
            _translationVisible.value = false
            effects.send(ChatbotEffect.HideMachineTranslationEvent)
        }
    }

    override fun onMessageListTouched() {
        hideKeyboard()
        dismissHint()
    }

    override fun showError(message: String) {
        // Wraps the text in an exception for the base class's error handling.
        showError(IllegalStateException(message))
    }

    override fun onHelpFallbackOpened() {
        events.tryEmit(ChatbotEvent.HELP_OPENED)
    }

    /** An empty help drawer offers the last help again, or the starter of the talk. */
    override fun loadHelpFallback() {
        // Help already shown is kept. With none, only a last command that was a TutorialCommand is
        // offered again, and with no command sent yet nothing changes.
        if (helpTexts.value.isNotEmpty()) return
        val command = lastSentCommand ?: return
        if (command is TutorialCommand) helpTexts.value = listOf(command)
    }

    override fun handleDirective(directive: ChatbotDirective) {
        // A greeting followed by a question needs no help.
        if (directive is ChatbotDirective.Question && lastDirective !is ChatbotDirective.Greeting && recordingState.value == RecordingMode.IDLE) {
            effects.send(ChatbotEffect.ShowHelp)
        }
        // Stored after the check, so the next directive is compared with this one.
        lastDirective = directive
    }

    override fun startRecording() {
        hintFlag.value = true
        effects.send(ChatbotEffect.IdleEvent)
    }

    override fun handlePermissionResult(result: PermissionResult) {
        viewModelScope.launch {
            // Only the first language code is taken, so each permission result is handled once.
            LanguageCodeFlow(chatbotFlow()).take(1).collect(PermissionStateCollector(result, this@ChatbotViewModelImpl))
        }
    }

    fun prepareRecording() {
        effects.send(ChatbotEffect.ShowRecordingEvent)
    }

    override fun stopRecording() {
        speechRecognizer.stop(RecognitionListener2.ShortTap)
    }

    override fun pauseRecording() {
        speechRecognizer.stop(RecognitionListener2.LongTapRelease)
    }

    override fun hideKeyboard() {
        effects.send(ChatbotEffect.HideKeyboardEvent)
    }

    override fun scrollToBottom() {
        uiEvents.tryEmit(UiEvent.SCROLL_TO_BOTTOM)
    }

    /** A message tapped for audio while another is being fetched, played once that one is done. */
    private var pendingAudio: BotTextToSpeechItem? = null

    /**
     * Reads a bot message out in the bot's voice, slowed down when the user asked for slow audio.
     * Playback is off while the audio is fetched.
     */
    override fun onAudioIconClickedForMessage(item: BotTextToSpeechItem) {
        // While a clip is fetched or played, the newest tap replaces any waiting one. For example,
        // taps on B and then C during A play A and then C only.
        if (!_playbackEnabled.value) {
            pendingAudio = item
            return
        }
        _playbackEnabled.value = false
        viewModelScope.launch {
            try {
                val chatbot = chatbotFlow().first()
                // Read on every tap, so a change of the slow-audio setting applies to the next
                // clip.
                val slow = userSettingsRepository.observeConsent(ConsentType.SLOW_AUDIO_PLAYBACK, false).first()
                val audio = textToSpeech.synthesize(
                    item.text, chatbot.languageCode, chatbot.voice, chatbot.pitch,
                    if (slow) PlaybackSpeed.SLOW else PlaybackSpeed.NORMAL
                )
                audioPlayer.play(audio, false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showError(e)
            } finally {
                // finally runs on success, failure and cancellation, so playback is always turned
                // back on and any waiting tap gets played.
                playPendingAudio()
            }
        }
    }

    override fun playPendingAudio() {
        _playbackEnabled.value = true
        val pending = pendingAudio ?: return
        // Cleared before the replay, so the parked item plays once.
        pendingAudio = null
        onAudioIconClickedForMessage(pending)
    }

    override fun onCleared() {
        // Stops any recognition still running when the view model goes away.
        speechRecognizer.cancel()
        super.onCleared()
    }

    private fun accordionItemsOf(config: ChatbotConfig?, reached: Set<String>): List<ChatbotAccordionItem> {
        if (config == null) return emptyList()
        val expressions = config.expressions.orEmpty()
        // Background by position: the first is FIRST, the last is LAST and the rest are NORMAL.
        // Index 0 is checked first, so a single expression is FIRST; three expressions give FIRST,
        // NORMAL, LAST.
        val expressionItems = expressions.mapIndexed { index, expression ->
            val bgType = when (index) {
                0 -> BgType.FIRST
                expressions.lastIndex -> BgType.LAST
                else -> BgType.NORMAL
            }
            ChatbotAccordionItem.ExpressionItem(ChatbotExpression(expression.value, expression.translation, bgType))
        }
        // Only standard bots have goals. A goal shows as reached if the config already says so or
        // the talk has reported its tag.
        val goals = (config.chatbot as? StandardChatbot)?.goals.orEmpty()
        return expressionItems + goals.map { ChatbotAccordionItem.GoalItem(it.copy(isReached = it.isReached || it.tag in reached)) }
    }

    companion object {
        const val TYPING_ID = "typing"
        /** The adapter's error when the device has no speech recognition service. */
        const val NO_SPEECH_SERVICE = 21
        /**
         * Progress at or above this makes outroCommand offer the max-progress outro, and it is
         * also the progress bar's maximum in ShowMessageEvent.
         */
        const val MAX_PROGRESS = 100
        /**
         * How long a bot message must stay the latest event before the recording hint is
         * triggered.
         */
        const val HINT_DELAY_MS = 8_000L
        const val CHAR_DELAY_MS = 28L

        /**
         * Shown for a labelled message that has no correction result yet.
         */
        private val NEEDS_CORRECTION_FEEDBACK = MessageFeedback(
            R.string.chatbot_feedback_check_message, R.color.chatbot_feedback_warning,
            R.drawable.bg_chatbot_feedback_warning, R.drawable.ic_chatbot_goal_todo, true
        )
        /**
         * Shown for a message whose correction result is not correct.
         */
        private val CORRECTED_FEEDBACK = MessageFeedback(
            R.string.chatbot_feedback_corrected, R.color.chatbot_feedback_warning,
            R.drawable.bg_chatbot_feedback_warning, R.drawable.ic_chatbot_goal_todo, false
        )
        /**
         * Shown for a message whose correction result is correct.
         */
        private val CORRECT_FEEDBACK = MessageFeedback(
            R.string.chatbot_feedback_correct, R.color.chatbot_feedback_success,
            R.drawable.bg_chatbot_feedback_success, R.drawable.ic_chatbot_goal_reached, false
        )

        /**
         * Gives code outside the class read access to the private session factory.
         */
        @JvmStatic
        fun getSessionFactory(viewModel: ChatbotViewModelImpl): ChatbotSession.Factory = viewModel.sessionFactory

        /**
         * Gives code outside the class read access to the private hint flag.
         */
        @JvmStatic
        fun getFlagFlow(viewModel: ChatbotViewModelImpl): StateFlow<Boolean> = viewModel.hintFlag

        @JvmStatic
        fun getVisibleFlow(viewModel: ChatbotViewModelImpl): StateFlow<Boolean> = viewModel.recordEnabled
    }
}
