/*
 * Collects one touched point per question of an exercise and sends the collected points for
 * evaluation. Each touch is stored in a map keyed by the active question's id, so touching again
 * replaces that question's answer. jumpToNextExpression cycles the active index until every
 * question has a point, then requests evaluation. The request is built from the lesson id, the
 * exercise and the point map, and goes through the repository. Loading and result states are
 * published to the evaluation flow, and the device vibrates for a correct or wrong answer.
 */
package calroRel

import androidx.lifecycle.viewModelScope
import com.belriria.student.model.learning.exercise.CalroRelExercise
import db.ExerciseRepository
import exercise.common.BaseExerciseViewModel
import common.Point
import resource.Resource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import crash.CrashReporter
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.Vibrator2
import vibration.SelectionVibration
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalCoroutinesApi::class)
class CalroRelViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val vibrator: Vibrator2,
) : BaseExerciseViewModel<CalroRelExercise, CalroRelEvaluation>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
), ExerciseViewModel
{
    // Index into exercise.questions. It starts at 0 and changes only in jumpToNextExpression,
    // where the modulo keeps it below questions.size.
    private val _activeQuestionIndex = MutableStateFlow(0)
    val activeQuestionIndex = _activeQuestionIndex.asStateFlow()

    private val _selectedPointsByQuestionId = MutableStateFlow<Map<Long, Point>>(mapOf())
    val selectedPointsByQuestionId = _selectedPointsByQuestionId.asStateFlow()

    // Fixed at false, so this exercise never shows a check button.
    override val showCheckButton = MutableStateFlow(false).asStateFlow()

    // Counts map entries against the question count. Keys are question ids, so touching the same
    // question twice does not raise the count; with 3 questions and 2 answered, this stays null.
    override val exerciseIdIfFilled = combine(exercise.filterNotNull(), selectedPointsByQuestionId) { exercise, selectedPointsByQuestionId ->
        if (exercise.questions.size != selectedPointsByQuestionId.size) null else exercise.id
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val evaluatedGraphicalOptions = evaluation.filterIsInstance<Resource.SuccessResource<CalroRelEvaluation>>().map {
        it.data.graphicalOptions
    }.stateIn(viewModelScope, sharingStarted, null)

    override val activePotentialAnswer = combine(exercise.filterNotNull(), activeQuestionIndex) { exercise, activeQuestionIndex ->
        exercise.questions[activeQuestionIndex]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var evaluationJob: Job? = null

    override fun onEvaluationRequested() {
        // A stored success blocks any further evaluation, while a loading or error state allows a
        // new attempt that cancels the previous job first.
        if (this.evaluation.value is Resource.SuccessResource<*>) {
            return
        }
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch(coroutineContext) {
            // distinctUntilChanged keeps an identical request from being sent twice, and
            // flatMapLatest drops an in-flight evaluation when the points change.
            val exerciseRequestFlow = combine(
                lessonId.filterNotNull(),
                exercise.filterNotNull(),
                selectedPointsByQuestionId.filterNotNull()
            ) { lessonId, exercise, selectedPointsByQuestionId ->
                EvaluationRequest(
                    lessonId = lessonId,
                    exerciseId = exercise.id,
                    sessionId = exercise.sessionId,
                    selectedPointsByQuestionId = selectedPointsByQuestionId,
                )
            }.distinctUntilChanged()

            wrapExerciseFlow(
                this@CalroRelViewModelImpl,
                exerciseRequestFlow.flatMapLatest { exerciseRepository.evaluateExercise(it) }.map<CalroRelEvaluation, Resource<CalroRelEvaluation>> {
                    Resource.SuccessResource(it)
                }.onStart {
                    // Emitted before any result, so the loading state is published as soon as
                    // collection starts.
                    emit(Resource.LoadingResource())
                }
            ).collect {
                _evaluation.value = it

                // Vibrates only for states that carry data: success vibration for a correct
                // answer, error vibration otherwise.
                it.data?.let {
                    vibrator.vibrate(if (it.isCorrect) SuccessVibration else ErrorVibration)
                }
            }
        }
    }

    override fun onTouch(point: Point) {
        viewModelScope.launch {
            // Suspends until an exercise is present, then reads the current index so the point is
            // stored under the question shown at that moment.
            val questionId = exercise.filterNotNull().first().questions[activeQuestionIndex.first()].id
            _selectedPointsByQuestionId.update { it + (questionId to point) }
        }
    }

    override fun jumpToNextExpression() {
        viewModelScope.launch {
            val questionCount = exercise.filterNotNull().first().questions.size
            if (selectedPointsByQuestionId.first().size != questionCount) {
                // Wraps around: with 3 questions, index 2 advances to 0. Answered questions are
                // not skipped.
                _activeQuestionIndex.update { (it + 1) % questionCount }
            } else {
                onEvaluationRequested()
            }
            // Runs on both branches, so advancing and submitting give the same selection feedback.
            vibrator.vibrate(SelectionVibration)
        }
    }
}
