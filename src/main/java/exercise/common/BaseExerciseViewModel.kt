/*
 * Holds the current lesson id and exercise for a view model, and the state of its evaluation.
 * Subclasses react to a new exercise through onExerciseLoaded. Evaluation flows can be wrapped so
 * that a failure becomes an error item, after which onEvaluationError runs.
 */
package exercise.common

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.model.learning.exercise.Exercise
import db.ExerciseRepository
import resource.Resource
import evaluation.CheckResult
import crash.CrashReporter
import kotlinx.coroutines.flow.*
import user.repository.UserRepository
import kotlin.coroutines.CoroutineContext

abstract class BaseExerciseViewModel<T : Exercise, E : CheckResult>(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    val exerciseRepository: ExerciseRepository,
    val coroutineContext: CoroutineContext
) : BaseViewModel(crashlytics, userRepository), ApiManager<T, E> {

    private val arguments: MutableStateFlow<Pair<Long, T>?> = MutableStateFlow(null)
    /**
     * Nulls are dropped and an equal pair set again is ignored, so onExerciseLoaded does not run
     * twice for the same input.
     */
    private val firstArguments: Flow<Pair<Long, T>> = arguments.filterNotNull().distinctUntilChanged()
    val lessonId: StateFlow<Long?> = firstArguments.map { it.first }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Collection starts at once in viewModelScope. The hook runs for each new pair, and the value
     * stays null until the first call to setExerciseArguments with a non-null exercise.
     */
    final override val exercise: StateFlow<T?> = firstArguments.map { it.second }
        .onEach { onExerciseLoaded(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    open fun onExerciseLoaded(exercise: T) {

    }

    open fun onEvaluationError() {
    }

    final override fun setExerciseArguments(lessonId: Long, exercise: T?) {
        // A null exercise returns early and keeps the previous pair. For example, calling (5,
        // null) after (3, ex) still leaves lesson 3 and ex.
        arguments.value = lessonId to (exercise ?: return)
    }

    override fun onLessonIdChanged(lessonId: Long?) {

    }

    /**
     * _evaluation and mutableEvaluation are the same writable flow, and evaluation is its
     * read-only view.
     */
    val _evaluation: MutableStateFlow<Resource<E>?> = MutableStateFlow(null)
    val mutableEvaluation: MutableStateFlow<Resource<E>?> get() = _evaluation
    final override val evaluation: StateFlow<Resource<E>?> = _evaluation.asStateFlow()
    private val _exerciseIdIfFilled: MutableStateFlow<Long?> = MutableStateFlow(null)
    override val exerciseIdIfFilled: StateFlow<Long?> = _exerciseIdIfFilled.asStateFlow()
    /**
     * This is true while nothing has been evaluated yet (null) or the result is not a success.
     */
    override val showCheckButton: StateFlow<Boolean?> = evaluation.map { it !is Resource.SuccessResource }.stateIn(viewModelScope, defaultSharingStarted(), true)

    // On failure an error resource is emitted and the view model is notified
    fun Flow<Resource<E>>.processEvaluationErrors(): Flow<Resource<E>> = catch { cause ->
        with(EvaluationErrorHandler()) { invoke(cause) }
        // This runs only after the error item has been emitted downstream.
        EvaluationErrorCallback(this@BaseExerciseViewModel)(cause)
    }

    /** This evaluation flow with its failures turned into an error verdict. */
    fun Flow<Resource<E>>.wrapExerciseFlow(): Flow<Resource<E>> = processEvaluationErrors()

    /** An evaluation flow of this exercise with its failures turned into an error verdict. */
    fun wrapExerciseFlow(viewModel: BaseExerciseViewModel<T, E>, flow: Flow<Resource<E>>): Flow<Resource<E>> =
        with(viewModel) { flow.processEvaluationErrors() }
}
