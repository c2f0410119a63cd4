/*
 * Declares the contract for the chatbot lesson's view model. It exposes state flows that the
 * fragment renders, commands that change the conversation, recording and input, and handlers for
 * user clicks and touches. One-off effects arrive through ActionSource of ChatbotEffect, which the
 * fragment collects as actions. The recordingState flow drives the record button pulse. Because
 * recordingState uses the implementation's RecordingMode enum, the interface depends on that
 * class.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.actions.ActionSource
import app.base.BaseView
import app.chatbot.ChatItem
import app.lesson2.ChatbotConfig
import app.chatbot.ConversationPhase
import app.chatbot.UserMessageItem
import app.chatbot.ChatbotLoadingState
import permission.PermissionResult
import app.speechinput.SpeechInputView
import app.chatbot.TextProvider
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import kotlinx.coroutines.flow.StateFlow
import listener.ChatbotDirective

interface ChatbotViewModel : SpeechInputView, BaseView, ActionSource<ChatbotEffect> {
    val loadingState: StateFlow<ChatbotLoadingState>
    val chatbot: StateFlow<Chatbot?>
    val accordionItems: StateFlow<List<ChatbotAccordionItem>>
    val suggestionItems: StateFlow<List<ChatbotSuggestionItem>>
    val translationVisible: StateFlow<Boolean>
    val recordEnabled: StateFlow<Boolean>
    val playbackEnabled: StateFlow<Boolean>

    val messages: StateFlow<List<ChatItem>>
    val helpItems: StateFlow<List<HelpListItem>>
    val uiState2: StateFlow<ConversationPhase>

    /**
     * The screen-state subscription reacts to two modes: RECORDING starts the pulse, and IDLE
     * clears it and hides speech input.
     */
    val recordingState: StateFlow<ChatbotViewModelImpl.RecordingMode>
    val inputEnabled: StateFlow<Boolean>

    fun resetConversation()
    fun restartChat()
    fun clearConversation()
    fun finishSession()
    fun showUserMessage(message: app.chatbot.ChatbotCommand)
    fun showReply(message: app.chatbot.ChatbotCommand)
    fun showCorrection(result: LanguageCorrectionResult)
    fun showTranscript(transcript: String)
    fun showError(message: String)
    fun selectOption(option: String)
    fun dismissHint()
    /**
     * This receives the result of the microphone permission request that the fragment makes when
     * it collects IdleEvent.
     */
    fun handlePermissionResult(result: PermissionResult)
    fun startRecording()
    fun stopRecording()
    fun pauseRecording()
    fun hideKeyboard()
    fun scrollToBottom()
    fun playPendingAudio()

    fun showTutorial()

    fun applyConfig(config: ChatbotConfig)
    fun showSuggestion(item: UserMessageItem)
    /**
     * Unlike showUserMessage and showReply, this takes an animate flag chosen by the caller.
     */
    fun showMessage(message: app.chatbot.ChatbotCommand, animate: Boolean)

    fun updateInputText(text: String?)
    fun applyTextProvider(textProvider: TextProvider)
    fun handleDirective(directive: ChatbotDirective)

    /** Sends what the user typed or spoke into the input. */
    fun sendUserInput()
    fun restartConversation()
    /** The back button: asks whether to leave the lesson. */
    fun onActionClicked()
    fun onChatbotDismissed()
    fun onChatbotAction()
    fun onMessageListTouched()
    fun onBotMessageClicked(text: String)
    fun onUserMessageClicked(item: UserMessageItem)
    /**
     * This is the path for a result coming back from the language correction screen, which the
     * fragment opens on ShowLanguageCorrectionEvent.
     */
    fun onLanguageCorrectionResult(result: LanguageCorrectionResult)
    fun onAudioIconClickedForMessage(item: BotTextToSpeechItem)
    fun onHelpFallbackOpened()
    fun loadHelpFallback()
}
