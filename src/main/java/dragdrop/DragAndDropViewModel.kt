/*
 * Joins an audio exercise view model, which checks answers into a CheckResult, with the
 * drag-and-drop listener. It exposes source and target item lists as StateFlows.
 */
package dragdrop

import com.belriria.student.model.learning.exercise.DragAndDropExercise
import exercise.common.AudioExerciseViewModel
import answer.PotentialAnswer
import dragdrop.entity.TargetItem
import evaluation.CheckResult
import kotlinx.coroutines.flow.StateFlow

interface DragAndDropViewModel : AudioExerciseViewModel<DragAndDropExercise, CheckResult>,
  DragAndDropListener {

  val sourceItems: StateFlow<List<TargetItem>>
  val targetItems: StateFlow<List<PotentialAnswer>>

}
