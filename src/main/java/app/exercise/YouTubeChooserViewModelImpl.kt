/*
 * Runs a multiple-choice exercise tied to a YouTube video: it tracks the chosen answer, turns the
 * exercise, choice and evaluation into card states, sends the choice for evaluation and passes
 * every player command on to the wrapped YouTubePlayerController. Selection feeds both the answer
 * list and exerciseIdIfFilled. The evaluation job writes the inherited evaluation state, and once
 * that is set, selectAnswer ignores new choices. onExerciseLoaded hands the exercise's video to
 * the wrapped controller.
 */
package app.exercise

import evaluation.CheckResult
import app.youtube.playerstate.PlayerState
import app.youtube.playerstate.YouTubePlayerController
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
import exercise.common.BaseExerciseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import user.repository.UserRepository
import db.ExerciseRepository
import vibration.Vibrator2
import vibration.SelectionVibration
import vibration.ErrorVibration
import vibration.SuccessVibration
import resource.Resource
import evaluation.SubmittedAnswer
import evaluation.EvaluationRequest
import answer.PotentialAnswer
import androidx.lifecycle.viewModelScope
import crash.CrashReporter
import kotlin.coroutines.CoroutineContext

internal class YouTubeChooserViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val youTubePlayerViewModel: YouTubePlayerController,
    private val vibrator: Vibrator2,
) : BaseExerciseViewModel<YouTubeChooserExercise, CheckResult>(crashlytics, userRepository, exerciseRepository, coroutineContext),
    YouTubeChooserViewModel,
    YouTubePlayerController {

    /**
     * Holds the id of the chosen potential answer; it stays null until the user picks one.
     */
    private val _selectedAnswerId = MutableStateFlow<Long?>(null)
    val selectedAnswerId: StateFlow<Long?> = _selectedAnswerId.asStateFlow()

    /**
     * Emits again whenever the exercise, the selection or the evaluation changes, and stays an
     * empty list until an exercise is present. For each potential answer, resolveCardState
     * compares its id with the selected id and the evaluation data to pick the card's state.
     */
    private val answers = combine(
        exercise.filterNotNull(), selectedAnswerId, evaluation
    ) { exercise, selectedAnswerId, evaluation ->
        val evaluationResult = evaluation?.data

        exercise.potentialAnswers.map { potentialAnswer ->
            AnswerItem(
                state = resolveCardState(potentialAnswer.id, selectedAnswerId, evaluationResult, LetterState.PLACED),
                answer = PotentialAnswer(potentialAnswer.text, potentialAnswer.id, false)
            )
        }
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * Stays null until the first selection. After that it reads exercise.value at that moment, so
     * it can still emit null if no exercise is loaded yet.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> = selectedAnswerId.filterNotNull().map {
        exercise.value?.id
    }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Player state and video come straight from the wrapped controller; this class keeps no
     * playback state of its own.
     */
    override val playerState: StateFlow<PlayerState?>
        get() = youTubePlayerViewModel.playerState

    override val video: StateFlow<YouTubeVideo?>
        get() = youTubePlayerViewModel.video

    val exerciseIdIfFilledValue: StateFlow<Long?>
        get() = exerciseIdIfFilled

    override fun selectAnswer(id: Long) {
        // Loading also sets the evaluation, so the answer is locked from the moment a request
        // starts, not just once a result arrives.
        if (_evaluation.value == null) {
            _selectedAnswerId.value = id
            vibrator.vibrate(SelectionVibration)
        }
    }

    override fun observeAnswers(): StateFlow<List<AnswerItem>> {
        return answers
    }

    override fun pauseVideo() {
        youTubePlayerViewModel.pauseVideo()
    }

    private var evaluationJob: Job? = null

    /**
     * Cancelling the previous job first keeps only one request collector running, so repeated taps
     * do not stack evaluations.
     */
    override fun onEvaluationRequested() {
        youTubePlayerViewModel.pauseVideo()
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch(coroutineContext) {
            evaluationRequestJob()
        }
    }

    /**
     * distinctUntilChanged stops an identical request from being evaluated twice. flatMapLatest
     * drops an in-flight call if a newer request arrives. Because Loading is emitted at the start,
     * _evaluation becomes non-null right away, which freezes the selection before any result comes
     * back.
     */
    private suspend fun evaluationRequestJob() {
        combine(
            selectedAnswerId.filterNotNull(),
            lessonId.filterNotNull(),
            exercise.filterNotNull()
        ) { selectedAnswerId, lessonId, exercise ->
            EvaluationRequest(lessonId, exercise.id, exercise.sessionId, listOf(SubmittedAnswer(-1L, selectedAnswerId)))
        }
            .distinctUntilChanged()
            .flatMapLatest { request -> exerciseRepository.evaluate(request) }
            .map<CheckResult, Resource<CheckResult>> { Resource.SuccessResource(it) }
            .onStart { emit(Resource.LoadingResource()) }
            .catchErrors()
            .collect { resource ->
                _evaluation.value = resource
                // The vibration fires only for a resource that carries data, such as a successful
                // result, and signals success or error from isCorrect.
                resource.data?.let { result ->
                    vibrator.vibrate(if (result.isCorrect) SuccessVibration else ErrorVibration)
                }
            }
    }

    /**
     * This and the remaining player methods forward the call unchanged to the wrapped controller.
     */
    override fun cueVideo() {
        youTubePlayerViewModel.cueVideo()
    }

    override fun playVideo() {
        youTubePlayerViewModel.playVideo()
    }

    override fun onExerciseLoaded(exercise: YouTubeChooserExercise) {
        // super runs first so the base class records the exercise before the video is passed to
        // the player.
        super.onExerciseLoaded(exercise)

        val video = exercise.video

        youTubePlayerViewModel.setVideo(video)
    }

    override fun checkPlaybackTime(playbackTime: Float) {
        youTubePlayerViewModel.checkPlaybackTime(playbackTime)
    }

    override fun onVideoEnded() {
        youTubePlayerViewModel.onVideoEnded()
    }

    override fun markPaused() {
        youTubePlayerViewModel.markPaused()
    }

    override fun startPlaybackWithSlowSpeed() {
        youTubePlayerViewModel.startPlaybackWithSlowSpeed()
    }

    override fun setVideo(video: YouTubeVideo) {
        youTubePlayerViewModel.setVideo(video)
    }

    override fun resetPlayerState() {
        youTubePlayerViewModel.resetPlayerState()
    }

    override fun startPlaybackWithNormalSpeed() {
        youTubePlayerViewModel.startPlaybackWithNormalSpeed()
    }
}
