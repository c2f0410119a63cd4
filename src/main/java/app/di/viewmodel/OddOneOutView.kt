package app.di.viewmodel

import Xd.x0_2
import app.exercise.AnswerItem
import evaluation.CheckResult
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import exercise.common.AudioExerciseViewModel

/**
 * Adds loading by exercise id and answer options to the shared audio exercise contract.
 */
interface OddOneOutView : AudioExerciseViewModel<OddOneOutExercise, CheckResult> {
    fun showExercise(exerciseId: Long)
    fun observeOptions(): x0_2<List<AnswerItem>>
}
