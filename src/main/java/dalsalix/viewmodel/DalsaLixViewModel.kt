package dalsalix.viewmodel

import app.exercise.AnswerItem
import app.youtube.playerstate.YouTubePlayerController
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import evaluation.CheckResult
import exercise.common.AudioExerciseViewModel
import kotlinx.coroutines.flow.StateFlow

/** Fill the gap: the instructions, the text with its gaps, and the options of the gap being filled. */
interface DalsaLixViewModel : AudioExerciseViewModel<BaseDalsaLixExercise, CheckResult>, YouTubePlayerController {
    val instructionText: StateFlow<String>
    val solvingFieldText: StateFlow<CharSequence?>
    val answerItems: StateFlow<List<AnswerItem>>

    fun dalsaLixWithOption(item: AnswerItem)
}
