/*
 * Turns the speech recognizer's events and partial results, the arguments from setInputArgs, the
 * keyboard and interaction state, and the text held by textInserter into StateFlows for the input
 * panel. Language, recognition flag and character limit stay empty or default until setInputArgs
 * is first called. Button states and the input hint come from ordered when rules, where the first
 * matching branch wins. Two collectors started in init write recognizer output into textInserter.
 * The start, stop and hide calls all clear the shared text.
 */
package app.speechinput

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.exercise.AnswerItem
import app.exercise.LetterState
import answer.PotentialAnswer
import app.chat.history.ChatHistory
import crash.CrashReporter
import keyboard.RecognizedSpeech
import app.speech.recognition.SpeechRecognizer2
import app.speech.recognition.ChatbotEvent
import com.belriria.student.model.core.TargetLanguage
import input.cursor.CursorTextInput
import input.cursor.TextInputControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import user.repository.UserRepository

class UserInputViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val specialCharactersProvider: ChatHistory,
    private val speechRecognizerAdapter: SpeechRecognizer2,
    private val textInserter: CursorTextInput
) : BaseViewModel(crashlytics, userRepository), SpeechInputView, TextInputControl {

    /**
     * Holds null until setInputArgs runs. The filtered view skips that null and, through equals,
     * skips arguments equal to the last ones.
     */
    private val _arguments = MutableStateFlow<UserInputArgs?>(null)
    private val arguments: Flow<UserInputArgs> = _arguments
        .filterNotNull()
        .distinctUntilChanged()

    /**
     * Toggled only by submitAnswer. Each change rebuilds the special character list in the chosen
     * case.
     */
    private val _specialCharactersInUpperCase by lazy { MutableStateFlow(false) }
    private val specialCharactersAreUpperCase = _specialCharactersInUpperCase.asStateFlow()

    /**
     * Shared eagerly from construction, so it holds null until the first arguments arrive.
     */
    private val targetLanguage = arguments.map { args ->
        args.targetLanguage
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Rebuilt whenever the parent language code or the case flag changes. Each character's list
     * index becomes both the answer id and the item id. For example, characters 'é','ñ' with upper
     * case on give "É" with id 0 and "Ñ" with id 1. Until arguments arrive the list stays empty.
     */
    private val specialCharacters =
        combine(
            targetLanguage.filterNotNull()
                .map { language ->
                    language.parentLanguageRes
                        .code
                },
            specialCharactersAreUpperCase
        ) { language, upperCase ->

            specialCharactersProvider
                .getSpecialCharacters(language)
                .mapIndexed { index, char ->
                    AnswerItem(
                        state = LetterState.DEFAULT_WHITE,
                        answer = PotentialAnswer(
                            text = if (upperCase)
                                char.uppercaseChar()
                                    .toString()
                            else
                                char.toString()
                                    .lowercase(),
                            id = index.toLong(),
                            isSelected = false
                        ),
                        id = index.toLong()
                    )
                }
        }
            .stateIn(
                viewModelScope,
                defaultSharingStarted(),
                emptyList()
            )

    /**
     * Stays false until arguments arrive.
     */
    private val isSrEnabled = arguments.map { args->
        args.isSrEnabled
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Eager sharing keeps the latest recognizer event available, starting from
     * ChatbotEvent.Initial.
     */
    private val speechRecognizerState = speechRecognizerAdapter.event
        .stateIn(viewModelScope, SharingStarted.Eagerly, ChatbotEvent.Initial)

    /**
     * Holds null until the recognizer reports a partial result.
     */
    private val partialResult = speechRecognizerAdapter.partialResult
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * SpeechEnded (the final text still to come) counts as loading too, not only Waiting.
     */
    private val showRecordButtonLoading = speechRecognizerState
        .map { state ->
            state is ChatbotEvent.SpeechEnded || state is ChatbotEvent.Waiting
        }
        .stateIn(viewModelScope,
            defaultSharingStarted(),
            false)

    // control the opening of the keyboard
    private val _keyboardState = MutableStateFlow(RecognizedSpeech.CLOSED)
    private val keyboardState = _keyboardState.asStateFlow()

    private val _interactionState = MutableStateFlow(InputUiState.ENABLED)
    // alter the Ui
    private val interactionState = _interactionState.asStateFlow()

    /**
     * True only when the keyboard is not CLOSED and the character list is non-empty. Before any
     * arguments the list is empty, so this stays false.
     */
    private val shouldShowSpecialCharacters = combine(
        keyboardState,
        specialCharacters)
    { isKeyboardShown,
      chars ->

        isKeyboardShown != RecognizedSpeech.CLOSED && chars.isNotEmpty()

    }.stateIn(viewModelScope, defaultSharingStarted(), false)

    /**
     * Started maps to SR_STARTED only when recognition is enabled, but Waiting maps to SR_LOADING
     * either way. Until the first combined emission, subscribers see SUBMIT_DISABLED, a value
     * these branches never produce.
     */
    private val srButtonState = combine(
        isSrEnabled,
        speechRecognizerState)
    { srEnabled, recognizerState ->

        when {
            srEnabled && recognizerState is ChatbotEvent.Started ->
                ButtonState.SR_STARTED
            recognizerState is ChatbotEvent.Waiting ->
                ButtonState.SR_LOADING
            else ->
                ButtonState.SR_IDLE
        }

    }.stateIn(viewModelScope, defaultSharingStarted(), ButtonState.SUBMIT_DISABLED)

    /**
     * Branches are checked top to bottom. Example: recognition enabled, state Initial, text "hi"
     * and interaction ENABLED pass the first four checks and miss the submit branch. They reach
     * the recognition-with-text branch and give SEND. With recognition off and empty text, the
     * result is SUBMIT_DISABLED.
     */
    private val sendButtonState =
        combine(
            isSrEnabled,
            speechRecognizerState,
            textInserter.getUserInputText(),
            interactionState
        ) { srEnabled,
            recognizerState,
            text,
            uiState ->

            val hasText = !text.isNullOrBlank()

            when {
                srEnabled && recognizerState is ChatbotEvent.SpeechEnded ->
                    ButtonState.SEND_DISABLED

                !srEnabled &&
                        (recognizerState is ChatbotEvent.Started ||
                                recognizerState is ChatbotEvent.SpeechEnded) ->
                    ButtonState.SUBMIT_DISABLED

                // Reached only when no recognizer branch matched above. Typing-only mode with text
                // then disables sending whatever the recognition flag is.
                uiState == InputUiState.TYPING_ONLY && hasText ->
                    ButtonState.SEND_DISABLED

                !srEnabled && !hasText ->
                    ButtonState.SUBMIT_DISABLED

                !srEnabled ->
                    ButtonState.SUBMIT

                srEnabled && hasText ->
                    ButtonState.SEND

                else ->
                    ButtonState.SEND_DISABLED
            }

        }.stateIn(
            viewModelScope,
            defaultSharingStarted(),
            ButtonState.SUBMIT_DISABLED
        )

    /**
     * A null result means no hint is shown. Example: recognition off, text "abc", state Initial
     * and interaction ENABLED skip the first four branches and land on the text branch, giving
     * null. SELECT_OPTION needs DISABLED with no text and recognition on.
     */
    private val inputHintType =
        combine(
            isSrEnabled,
            speechRecognizerState,
            textInserter.getUserInputText(),
            interactionState
        ) { srEnabled,
            recognizerState,
            text,
            uiState ->

            val hasText = !text.isNullOrBlank()

            when {
                srEnabled &&
                        recognizerState is ChatbotEvent.Started ->
                    AnswerInputMode.SR_LISTENING

                recognizerState is ChatbotEvent.Waiting ->
                    AnswerInputMode.SR_LISTENING

                uiState == InputUiState.TYPING_ONLY ->
                    AnswerInputMode.TYPE_ANSWER

                !srEnabled && !hasText ->
                    AnswerInputMode.TYPE_ANSWER

                hasText ->
                    null

                uiState == InputUiState.DISABLED ->
                    AnswerInputMode.SELECT_OPTION

                else ->
                    AnswerInputMode.TYPE_ANSWER
            }

        }.stateIn(
            viewModelScope,
            defaultSharingStarted(),
            AnswerInputMode.TYPE_ANSWER
        )


    /**
     * Feeds shouldShowSpecialCharacters through the keyboard flow.
     */
    override fun setRecognizedSpeech(keyboardState: RecognizedSpeech) {
        _keyboardState.value = keyboardState
    }

    override val sentences: StateFlow<List<AnswerItem>> get() = specialCharacters

    override val recognizedSpeech: StateFlow<RecognizedSpeech> get() = keyboardState

    /**
     * Replaces the whole argument set, and all argument-derived flows re-map from it.
     */
    override fun setInputArgs(
        targetLanguage: TargetLanguage,
        isSrEnabled: Boolean,
        characterLimit: Int?) {

        _arguments.value =
            UserInputArgs(
                targetLanguage = targetLanguage,
                isSrEnabled = isSrEnabled,
                characterLimit = characterLimit
            )
    }

    /**
     * Cancels the recognizer and shows the cursor. It then clears the text by calling
     * startSpeechRecognition.
     */
    override fun hideSpeechInput() {
        speechRecognizerAdapter.cancel()
        textInserter.showCursor()
        startSpeechRecognition()
    }

    /**
     * The getter reads the field only when called, so the field being declared further down does
     * not matter to callers after construction.
     */
    override val characterCount: StateFlow<Int?> get() = characterLimit

    override val uiState: StateFlow<InputUiState> get() {
        return interactionState
    }

    override val speechInputConfig: SpeechRecognizer2 get() {
        return speechRecognizerAdapter
    }

    /**
     * Exposes the special character case flag.
     */
    override val srEnabledFlow: StateFlow<Boolean> get() {
        return specialCharactersAreUpperCase
    }

    override val srState: StateFlow<ButtonState> get() {
        return srButtonState
    }

    override val inputMode: StateFlow<AnswerInputMode?> get() {
        return inputHintType
    }

    /**
     * Hands back textInserter's flow itself, so writing to it changes the shared text.
     */
    override fun getUserInputText(): MutableStateFlow<String?> {
        return textInserter.getUserInputText()
    }


    /**
     * Exposes whether special characters should be shown.
     */
    override val sendEnabledFlow: StateFlow<Boolean> get() {
        return shouldShowSpecialCharacters
    }

    /**
     * Its only effect is setting the shared text to an empty string.
     */
    override fun startSpeechRecognition() {
        textInserter.getUserInputText().value = ""
    }

    override fun setUiState(state: InputUiState) {
        _interactionState.value = state
    }

    override fun getCursorVisible(): StateFlow<Boolean> {
        return textInserter.getCursorVisible()
    }

    override fun setCursorPosition(position: Int) {
        textInserter.setCursorPosition(position)
    }

    /**
     * Same effect as startSpeechRecognition: the text is cleared.
     */
    override fun stopSpeechRecognition() {
        startSpeechRecognition()
    }

    /**
     * Flips the case flag. Going from false to true, for example, rebuilds the special characters
     * in upper case.
     */
    override fun submitAnswer() {
        _specialCharactersInUpperCase.update { it.not() }
    }

    override val submitState: StateFlow<ButtonState> get() {
        return sendButtonState
    }

    /**
     * Null until arguments arrive. A null limit in the arguments also stays null.
     */
    private val characterLimit = arguments.filterNotNull().map { args ->
        args.characterLimit
    }.stateIn(viewModelScope, defaultSharingStarted(), null)


    init {
        // ===== Transcript observing =====
        viewModelScope.launch {
            // Reads the raw event flow paired with the latest partial result. collectLatest drops
            // an unfinished handling when a newer pair arrives. A partial is committed only if it
            // is non-null and the event is neither Result nor AnswerEvent. Example: Started with
            // "hel" commits "hel", while Result with "hel" commits nothing because the transcript
            // is committed below.
            combine(
                speechInputConfig.event,
                partialResult
            ) { state, partial ->
                state to partial
            }.collectLatest { (state, partial) ->

                val isPartial =
                    partial != null &&
                            state !is ChatbotEvent.Result &&
                            state !is ChatbotEvent.AnswerEvent

                if (isPartial) {
                    textInserter.commitText(partial)
                }
            }
        }

        viewModelScope.launch {
            // Started splits the text at the cursor so recognized text goes in at that point.
            // Result commits the final transcript and shows the cursor. AnswerEvent only shows the
            // cursor, and all other events are ignored.
            speechRecognizerState.collect { state ->
                when (state) {
                    is ChatbotEvent.Started -> {
                        textInserter.splitAtCursor()
                    }
                    is ChatbotEvent.Result -> {
                        textInserter.commitText(state.transcript)
                        textInserter.showCursor()
                    }
                    is ChatbotEvent.AnswerEvent -> {
                        textInserter.showCursor()
                    }
                    else -> {}
                }
            }
        }
    }
}
