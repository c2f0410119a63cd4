/*
 * View model contract for odd-one-out exercises, built on the audio exercise base.
 */
package app.di.viewmodel

import kotlinx.coroutines.flow.StateFlow
import app.exercise.AnswerItem
import evaluation.CheckResult
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import exercise.common.AudioExerciseViewModel

interface OddOneOutView : AudioExerciseViewModel<OddOneOutExercise, CheckResult> {
    fun onAnswerSelected(id: Long)
    /**
     * A StateFlow always holds a value, so a new collector gets the current option list at once.
     */
    fun observeOptions(): StateFlow<List<AnswerItem>>
}
