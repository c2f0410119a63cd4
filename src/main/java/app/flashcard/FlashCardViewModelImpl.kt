/*
 * Drives one flash card by adding card-specific logic on top of a shared expression view model and
 * audio controller. updateExpression pushes an expression into _expression, which is forwarded to
 * the expression view model. That view model's expression, joined with the favourite flag, becomes
 * flashCardModel. A parent selects a card by id, and the card then either plays its own audio or
 * sends Hidden.
 */
package app.flashcard

import androidx.lifecycle.viewModelScope
import events.EventChannel
import app.actions.actionsChannel
import app.base.BaseViewModel
import app.chatbot.ChatbotLoadingState
import crash.CrashReporter
import app.expression.viewmodel.ExpressionViewModel
import app.flashcard.FlashCardAction.Hidden
import app.settings.AppSettingsRepository
import usersettings.UserSettingsRepository
import audioplayer.AudioPlaybackController
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * Audio controller methods that are not overridden below are delegated to audioPlayerViewModel,
 * the same instance the init block attaches the player to.
 */
class FlashCardViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val audioPlayerViewModel: AudioPlayerController,
    private val expressionViewModel: ExpressionViewModel,
    private val appSettingsRepository: AppSettingsRepository,
    private val slowAudioPlaybackStrategy: AudioPlaybackController,
    private val userSettingsRepository: UserSettingsRepository,
    private val audioPlayer: AudioPlayer,
): BaseViewModel(crashlytics, userRepository), FlashCardViewModel, AudioPlayerController by audioPlayerViewModel {
    /**
     * Starts null, so flashCardModel emits nothing until updateExpression supplies a flag.
     */
    private val _showFavouriteButton = MutableStateFlow<Boolean?>(null)
    private val _expression = MutableStateFlow<Expression?>(null)
    /**
     * Emits every non-null value of _expression. A StateFlow skips values equal to its current
     * one, so sending an equal expression again is not forwarded again.
     */
    private val firstExpression: Flow<Expression> = _expression.filterNotNull()
    override val actions: EventChannel<FlashCardAction> = actionsChannel()
    private val _translation = MutableStateFlow<ChatbotLoadingState?>(null)
    override val translation: StateFlow<ChatbotLoadingState?> = _translation.asStateFlow()

    override val eventChannel: EventChannel<FlashCardAction>
        get() = actions

    /**
     * Emits only once both sources are non-null, then rebuilds on each change of either; Eagerly
     * keeps it current with no subscribers. Example: with expression e and flag false it holds
     * FlashCardModel(e, false, true, true, true, callback).
     */
    override val flashCardModel: StateFlow<FlashCardModel?> = combine(expressionViewModel.expression.filterNotNull(), _showFavouriteButton.filterNotNull()) { expression, b ->
        FlashCardModel(expression, b, showExampleSentence = true, showExpressionTranslation = true, showPlayButton = true, onExpressionClick = { expressionReference -> actions.send(FlashCardAction.OpenExpression(expressionReference)) })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Never written after creation, so observeLoading always reports false.
     */
    private val showSeekbarForPlayer = MutableStateFlow(false).asStateFlow()

    override val expression: StateFlow<Expression?>
        get() = expressionViewModel.expression

    /**
     * Last id the parent selected. As a StateFlow, selecting the same id twice in a row does not
     * run the init collector again.
     */
    private val currentExpressionIdInParent = MutableStateFlow<Long?>(null)

    init {
        audioPlayerViewModel.attachPlayer(audioPlayer)
        slowAudioPlaybackStrategy.bindView(viewModelScope, audioPlayerViewModel)
        // Plays the card's audio once the parent marks it as current, otherwise hides it.
        viewModelScope.launch {
            // Waits for the current or next non-null expression, so a selection made early is held
            // until the card has one. Example: if the parent selects 5 while this card holds 7,
            // Hidden is sent; if it selects 7, the card's audio plays.
            currentExpressionIdInParent.filterNotNull().collect { id ->
                val expression = expressionViewModel.expression.filterNotNull().first()
                if(expression.id != id) {
                    actions.send(Hidden)
                } else {
                    // Reads the settings once: silent mode on passes false as play's second
                    // argument, and silent mode off passes true.
                    val playFast = !appSettingsRepository.getAppSettingsFlow().first().silentModeEnabled
                    play(expression.audio, playFast)
                }
            }
        }
        viewModelScope.launch {
            // Sends each card expression on to the expression view model, which feeds both
            // flashCardModel and expression.
            firstExpression.collect(expressionViewModel::setExpression)
        }
    }

    override fun navigateToNext() {
        actions.send(Hidden)
    }

    /**
     * Records the id before launching, so the init collector compares it with this card's
     * expression.
     */
    override fun selectExpression(expressionId: Long, isNativeLanguage: Boolean) {
        currentExpressionIdInParent.value = expressionId
        viewModelScope.launch {
            selectExpressionLoop(isNativeLanguage, expressionId, this@FlashCardViewModelImpl)
        }
    }

    /**
     * Skips _expression and sets no favourite flag, so flashCardModel stays null until
     * updateExpression has run once.
     */
    override fun setExpression(expression: Expression) {
        expressionViewModel.setExpression(expression)
    }

    override fun updateExpression(
        expression: Expression,
        showFavouriteButton: Boolean
    ) {
        _expression.value = expression
        _showFavouriteButton.value = showFavouriteButton
    }

    override fun startAutoPlay() {
        viewModelScope.launch {
            startAutoPlayLoop(this@FlashCardViewModelImpl)
        }
    }

    override fun onFavouriteButtonClicked() {
        expressionViewModel.onFavouriteButtonClicked()
    }

    override fun enableReplaceTranslationWithExpression() {
        expressionViewModel.enableReplaceTranslationWithExpression()
    }

    override fun onPlaybackButtonClicked() {
        viewModelScope.launch {
            // Hidden goes out even before the card has an expression. The audio reaches the
            // slow-playback strategy only once an expression exists.
            actions.send(Hidden)
            slowAudioPlaybackStrategy.setAudio(expression.filterNotNull().first().audio)
        }
    }

    override val isFavourite: StateFlow<Boolean>
        get() = expressionViewModel.isFavourite

    override fun setPlaybackEnabled(enabled: Boolean) {
        audioPlayerViewModel.setPlaybackEnabled(enabled)
    }

    override fun play(
        audio: Audio,
        nativeLanguage: Boolean,
    ) {
        audioPlayerViewModel.play(audio, nativeLanguage)
    }

    override fun seekTo(sec: Int) {
        audioPlayerViewModel.seekTo(sec)
    }

    override fun observeLoading(): StateFlow<Boolean> {
        return showSeekbarForPlayer
    }

}
