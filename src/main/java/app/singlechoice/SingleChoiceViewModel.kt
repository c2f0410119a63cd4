/*
 * Contract for the single-choice exercise screen: audio exercise behaviour, plus the question
 * items and a callback recording the answer chosen for each question.
 */
package app.singlechoice

import evaluation.CheckResult
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import exercise.common.AudioExerciseViewModel
import kotlinx.coroutines.flow.StateFlow

interface SingleChoiceViewModel :
    AudioExerciseViewModel<SingleChoiceExercise, CheckResult> {
    val questions: StateFlow<List<QuestionItem>>

    fun onAnswerSelectedForQuestion(questionId: Long, answerId: Long)
}
