package dragdrop

import dragdrop.model.DragAndDropModelImpl
import answer.PotentialAnswer
import kotlinx.coroutines.CoroutineScope

interface SessionFactory {
  /**
   * Creates the drag-and-drop model bound to scope, starting from the exercise's answers.
   */
  fun create(scope: CoroutineScope, answers: List<PotentialAnswer>): DragAndDropModelImpl
}
