/*
 * Drives a single-choice exercise screen by keeping a map from question id to chosen answer id.
 * That map is combined with the loaded exercise and the current evaluation to build the question
 * list the UI shows. It is also combined with the exercise alone to give the exercise id once
 * every question is answered. Selections are written only while there is no evaluation or the last
 * one failed. Requesting evaluation calls release(), builds a solution from the selections,
 * publishes loading and result resources into the shared evaluation state, and vibrates on the
 * outcome. Audio player calls are delegated to the injected controller.
 */
package app.singlechoice

import evaluation.CheckResult
import androidx.lifecycle.viewModelScope
import app.exercise.AnswerItem
import app.exercise.LetterState
import audioplayer.AudioPlayerController
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.model.learning.exercise.Audio
import crash.CrashReporter
import db.ExerciseRepository
import exercise.common.BaseExerciseWithAudioViewModel
import grading.AnswerSelection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import app.settings.AppSettingsRepository
import app.exercise2.ExerciseWithSingleChoiceSolution
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SelectionVibration
import vibration.SuccessVibration
import vibration.Vibrator2

class SingleChoiceViewModelImpl(
    crashlytics: CrashReporter,
    appSettingsRepository: AppSettingsRepository,
    exerciseRepository: ExerciseRepository,
    userRepository: UserRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerController,
    private val vibrator: Vibrator2,
) : BaseExerciseWithAudioViewModel<SingleChoiceExercise, CheckResult>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository,
), SingleChoiceViewModel, AudioPlayerController by audioPlayerViewModel {

    /**
     * Holds at most one answer per question, because adding a pair for a key already present
     * replaces its earlier answer.
     */
    private val _selectedAnswerIdsByQuestionId = MutableStateFlow<Map<Long, Long>>(emptyMap())

    private val selectedAnswerIdsByQuestionId = _selectedAnswerIdsByQuestionId.asStateFlow()

    /**
     * Recomputed whenever the exercise, selections or evaluation change. Because of filterNotNull,
     * nothing is built until an exercise loads, and until then the list is empty.
     */
    override val questions: StateFlow<List<QuestionItem>> = combine(
        exercise.filterNotNull(),
        selectedAnswerIdsByQuestionId,
        evaluation
    ) { exercise, selectedAnswerIds, evaluation ->
        val evaluationData = evaluation?.data
        // Reading and listening multiple-choice exercises lay answers out in one column, all
        // others in two.
        exercise.questions.map { question ->
            QuestionItem(
                id = question.id,
                question = question.question,
                answers = question.answers.map { answer ->
                    AnswerItem(
                        state = when {
                            // Only the selected answer gets a state other than PLACED. Without
                            // evaluation data it is SELECTED; with data it follows the
                            // evaluation's correct flag for the entry whose id matches the
                            // question id.
                            selectedAnswerIds[question.id] == answer.id -> {
                                if (evaluationData == null) {
                                    LetterState.SELECTED
                                } else {
                                    if (evaluationData.answers?.find { it.id == question.id }?.correct == true) {
                                        LetterState.CORRECT
                                    } else {
                                        // A missing evaluation entry or a null correct flag also
                                        // lands here, so the selected answer shows as INCORRECT.
                                        LetterState.INCORRECT
                                    }
                                }
                            }

                            else -> LetterState.PLACED
                        },
                        answer = answer,
                    )
                },
                answerColumns = if (exercise is MultipleChoiceReadingExercise ||
                    exercise is MultipleChoiceListeningExercise) 1 else 2,
            )
        }
    }.stateIn(viewModelScope, sharingStarted, listOf())

    /**
     * Emits null until every question has a selection. For example, three questions with two
     * picked give null, and the third pick yields the exercise id.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> =
        combine(
            exercise.filterNotNull(),
            selectedAnswerIdsByQuestionId,
            ::getExerciseIfIfAllAnswersFilled,
        ).stateIn(viewModelScope, sharingStarted, null)

    /**
     * An exercise with no questions returns its id at once, since all over an empty list is true.
     */
    private fun getExerciseIfIfAllAnswersFilled(
        exercise: SingleChoiceExercise,
        selectedAnswerIds: Map<Long, Long>
    ): Long? =
        exercise.id.takeIf { exercise.questions.all { it.id in selectedAnswerIds } }

    /**
     * Needs both lessonId and exercise to be loaded, otherwise the !! operators throw.
     */
    private suspend fun buildExerciseResult(): ExerciseWithSingleChoiceSolution {
        // The order of the displayed question list decides the order of the answers. A question id
        // missing from that list has indexOf -1 and sorts first.
        val ids = questions.value.map { it.id }
        return ExerciseWithSingleChoiceSolution(
            lessonId = lessonId.value!!,
            exerciseId = exercise.value!!.id,
            sessionId = exercise.value!!.sessionId,
            // Answers follow the order in which the questions are listed
            answers = _selectedAnswerIdsByQuestionId.first().map {
                AnswerSelection(
                    questionId = it.key,
                    answerId = it.value
                )
            }.sortedBy { ids.indexOf(it.questionId) }
        )
    }

    /**
     * Suspends until an exercise is loaded, then returns its audio, which may be null.
     */
    override suspend fun getAudio(): Audio? {
        return exercise.filterNotNull().first().audio
    }

    /**
     * Each call waits for the first evaluation value that is null or an error. While a loading or
     * successful evaluation is current, the pick is held back, and take(1) limits it to a single
     * update.
     */
    override fun onAnswerSelectedForQuestion(questionId: Long, answerId: Long) {
        viewModelScope.launch {
            // A selection is only taken while there is no evaluation or it failed
            evaluation.filter { it == null || it is Resource.ErrorResource }.take(1)
                .collectLatest {
                    _selectedAnswerIdsByQuestionId.update { selected -> selected + (questionId to answerId) }
                    vibrator.vibrate(SelectionVibration)
                }
        }
    }

    override fun onEvaluationRequested() {
        release()
        // Runs on the injected coroutine context rather than only the view model scope.
        viewModelScope.launch(coroutineContext) {
            val solution = buildExerciseResult()
            // The flow emits a loading resource first, then each evaluate result wrapped as a
            // success, all passed through catchErrors.
            catchErrors(
                exerciseRepository.evaluate(solution)
                    .map<CheckResult, Resource<CheckResult>> { Resource.SuccessResource(it) }
                    .onStart { emit(Resource.LoadingResource(0)) }
            ).collect { resource ->
                _evaluation.value = resource
                // Vibrates only for resources carrying data, choosing success or error feedback
                // from isCorrect.
                resource.data?.let { evaluationData ->
                    vibrator.vibrate(if (evaluationData.isCorrect) SuccessVibration else ErrorVibration)
                }
            }
        }
    }
}
