/*
 * Drives a letter-placing exercise: the user selects an empty gap in the word, then taps a letter
 * from the pool to place it there, and can ask for the answer to be checked. The mutable state is
 * two flows: the selected gap index, and a map from gap index to placed letter id. Every displayed
 * flow (letter pool, word, filled flag, joined answer) is derived from these two and the loaded
 * exercise with combine and stateIn on viewModelScope. Clicks update the two state flows. An
 * evaluation request sends the placed letters to the repository and stores each result in the
 * inherited evaluation flow.
 */
package app.zalrovo

import evaluation.CheckResult
import answer.PotentialAnswer
import exercise.common.BaseExerciseViewModel
import crash.CrashReporter
import db.ExerciseRepository
import user.repository.UserRepository
import app.exercise.AnswerItem
import app.exercise.LetterState
import resource.Resource
import app.dalsalix.ExerciseWithGapsSolution
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import com.belriria.student.model.learning.exercise.ZalroVoExercise
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ZalroVoViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val vibrator: Vibrator2
) : BaseExerciseViewModel<ZalroVoExercise, CheckResult>(crashlytics, userRepository, exerciseRepository, coroutineContext), ZalroVoViewModel {

    /**
     * Index into solvingFieldItems of the gap that the next tapped letter fills; null means no gap
     * is selected, and letter taps are then ignored.
     */
    internal val selectedLetterPosition = MutableStateFlow<Int?>(null)
    /**
     * Maps gap index to placed letter id; a letter id appears at most once, because
     * onLetterClicked ignores ids already among the values.
     */
    private val lettersByWordPosition = MutableStateFlow<Map<Int, Long>>(mapOf())
    private val letters: StateFlow<List<AnswerItem>>
    private val word: StateFlow<List<AnswerItem>>
    override val exerciseIdIfFilled: StateFlow<Long?>
    private val userAnswer: StateFlow<AnswerItem>
    /**
     * Kept so that a new evaluation request cancels the previous one before starting.
     */
    private var evaluationJob: Job? = null


    init {
        letters = combine(exercise.filterNotNull(), lettersByWordPosition)
        { exercise, lettersByWordPosition ->
            exercise.potentialAnswers.map {
                val state = when {
                    // A pool letter that is already placed in the word is shown as PLACEHOLDER,
                    // marking it as used.
                    lettersByWordPosition.containsValue(it.id) -> LetterState.PLACEHOLDER
                    else -> LetterState.DEFAULT
                }
                AnswerItem(state, PotentialAnswer(it.text, it.id, false))
            }
        }.stateIn(
            viewModelScope,
            sharingStarted(),
            emptyList()
        )

        word = combine(
            exercise.filterNotNull(), lettersByWordPosition, selectedLetterPosition
        ) { exercise, placedLetters, selectedWordPosition ->
            exercise.solvingFieldItems.mapIndexed { index, gap ->
                val state = when {
                    // A fixed single space shows TRANSPARENT; any other fixed text, and every
                    // filled gap, falls through to PLACED.
                    gap.text != null && gap.text == " " -> LetterState.TRANSPARENT
                    // An empty gap is DASH_SELECTED only when it is the selected gap and not every
                    // pool letter is placed. With 3 pool letters and 2 placed, the selected gap
                    // shows DASH_SELECTED; with all 3 placed it shows PLACEHOLDER, as every other
                    // empty gap does.
                    gap.text == null && !placedLetters.containsKey(index) -> {
                        val dashSelectedCondition = when {
                            selectedWordPosition == null -> false
                            else -> index == selectedWordPosition
                        }
                        val placeholderCondition = when {
                            dashSelectedCondition -> placedLetters.size == exercise.potentialAnswers.size
                            else -> true
                        }
                        when {
                            dashSelectedCondition && !placeholderCondition -> LetterState.DASH_SELECTED
                            else -> LetterState.PLACEHOLDER
                        }
                    }
                    else -> LetterState.PLACED
                }
                // A fixed gap shows its own text, and a filled gap shows the text of the pool
                // letter whose id is stored at that index.
                val letter = when {
                    gap.text != null -> gap.text
                    placedLetters.containsKey(index) -> exercise.potentialAnswers.find { it.id == placedLetters[index] }?.text.toString()
                    else -> ""
                }
                // The item id is the gap index, not a letter id.
                AnswerItem(state, PotentialAnswer(letter, index.toLong(), false))
            }
        }.stateIn(
            viewModelScope,
            sharingStarted(),
            emptyList()
        )

        // Emits the exercise id once the count of placed letters equals the pool size: 5 of 5
        // placed gives the id, and 4 of 5 gives null.
        exerciseIdIfFilled = combine(exercise.filterNotNull(), lettersByWordPosition)
        { exercise, lettersByWordPosition ->
            exercise.id.takeIf { exercise.potentialAnswers.size == lettersByWordPosition.size }
        }.stateIn(
            viewModelScope,
            sharingStarted(),
            null
        )

        // Only an evaluation whose data says correct yields CORRECT; no evaluation, a loading
        // state or a wrong result all show INCORRECT. Before the first emission, the value is
        // DEFAULT with empty text.
        userAnswer = combine(word, evaluation) { word, evaluation ->
            val state =
                if (evaluation?.data?.isCorrect == true) LetterState.CORRECT else LetterState.INCORRECT
            AnswerItem(
                state,
                PotentialAnswer(
                    word.joinToString("")
                    {
                        it.answer.text
                    },
                    0,
                    false
                )
            )
        }.stateIn(viewModelScope, sharingStarted(), AnswerItem(LetterState.DEFAULT, PotentialAnswer("", 0, false), 0))
    }

    override val userAnswerFlow: StateFlow<AnswerItem> get() = userAnswer
    override val lettersFlow: StateFlow<List<AnswerItem>> get() = letters
    override val wordFlow: StateFlow<List<AnswerItem>> get() = word

    override fun onLetterClicked(letterId: Long) {
        viewModelScope.launch {
            // StateFlow.first returns the current value immediately, so these reads take a
            // snapshot instead of waiting.
            val placedLetters = lettersByWordPosition.first()
            when {
                placedLetters.containsValue(letterId) -> return@launch
            }
            val selectedPosition = selectedLetterPosition.first() ?: return@launch
            // The placement is written before the search below, which reads lettersByWordPosition
            // and must see this gap as filled. The selection changes only afterwards, because the
            // search starts from the old selected index.
            lettersByWordPosition.update { it + (selectedPosition to letterId) }
            val newSelectedPosition = findNextEmptyPosition(exercise.first()!!)
            selectedLetterPosition.value = newSelectedPosition
            vibrator.vibrate(SelectionVibration)
        }
    }

    override fun onExerciseLoaded(exercise: ZalroVoExercise) {
        super.onExerciseLoaded(exercise)
         // Runs onExerciseReady in a coroutine on viewModelScope after the base class has handled
         // the loaded exercise.
         viewModelScope.launch{
            onExerciseReady(this@ZalroVoViewModelImpl, exercise)
         }
    }

    override fun onEvaluationRequested() {
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch(coroutineContext) {
            // Example: placements {4 to letter 7, 1 to letter 3} sort to gaps 1 then 4. They
            // become answer 0 with letter 3's text and answer 1 with letter 7's text. The call to
            // first throws if no pool item has the stored id.
            val answers = combine(lettersByWordPosition, letters)
            { selectedPositions, letters ->
                // Placed letters are renumbered in word order; each keeps the text of the letter placed there
                selectedPositions.toSortedMap().toList()
                    .mapIndexed { index, entry -> index.toLong() to entry.second }
                    .associate { entry ->
                        val letter = letters.first { it.id == entry.second }
                        entry.first to PotentialAnswer(letter.answer.text, entry.first, false)
                    }
            }
            // flatMapLatest reruns evaluate whenever the placements or the pool change, and drops
            // the previous call. A LoadingResource is emitted first, and each result is wrapped as
            // a SuccessResource.
            val evaluation = answers.flatMapLatest { answers ->
                exerciseRepository.evaluate(
                    ExerciseWithGapsSolution(
                        lessonId.first()!!,
                        exercise.first()!!.id,
                        exercise.first()!!.sessionId,
                        answers
                    )
                )
            }.map<CheckResult, Resource<CheckResult>> { Resource.SuccessResource(it) }
                .onStart { emit(Resource.LoadingResource(0)) }
            evaluation.processEvaluationErrors()
                .collect {
                    // Each emitted value replaces the evaluation, and a vibration signals right or
                    // wrong only when the value carries data.
                    _evaluation.value = it
                    it.data?.let {
                        vibrator.vibrate(if (it.isCorrect) SuccessVibration else ErrorVibration)
                    }
                }
        }
    }

    override fun onSolvingFieldItemClicked(index: Int) {
        viewModelScope.launch {
            // Fixed gaps carry text, so they can be neither cleared nor selected.
            val clickedText = exercise.first()?.solvingFieldItems?.get(index)?.text
            when {
                clickedText != null -> return@launch
            }
            val isCheckVisible = showCheckButton.first()
            // Clearing only happens while the check button is shown: the gap's letter returns to
            // the pool, and the gap becomes the selection.
            if (isCheckVisible == true) {
                lettersByWordPosition.update { it - index }
                selectedLetterPosition.value = index
                vibrator.vibrate(SelectionVibration)
            }
        }
    }

    private suspend fun findNextEmptyPosition(exercise: ZalroVoExercise): Int? {
        // The search begins just after the selected gap, or at 1 when nothing is selected, and
        // falls back to the first empty gap. Example: with 4 gaps and selection 3, the loop range
        // is empty, so the fallback scans from 0.
        val selectedWordPosition = (selectedLetterPosition.first() ?: 0) + 1
        for (i in selectedWordPosition until exercise.solvingFieldItems.size) {
            val gap = exercise.solvingFieldItems[i]
            when {
                gap.text == null && !lettersByWordPosition.first()
                    .containsKey(i) -> return i
            }
        }
        return findFirstEmptyPosition(exercise)
    }

    /**
     * Returns the lowest index of a gap that has no fixed text and no placed letter, or null when
     * every gap is full, which leaves nothing selected.
     */
    suspend fun findFirstEmptyPosition(exercise: ZalroVoExercise): Int? {
        exercise.solvingFieldItems.forEachIndexed { index, gap ->
            when {
                gap.text == null && !lettersByWordPosition.first()
                    .containsKey(index) -> return index
            }
        }
        return null
    }
}
