/*
 * Supplies the drag-and-drop model by building a DragAndDropModelImpl straight from the given
 * coroutine scope and answers.
 */
package dragdrop

import dragdrop.model.DragAndDropModelImpl
import answer.PotentialAnswer
import kotlinx.coroutines.CoroutineScope

class DefaultSessionFactory : SessionFactory {
  override fun create(scope: CoroutineScope, answers: List<PotentialAnswer>): DragAndDropModelImpl =
      DragAndDropModelImpl(scope, answers)
}
