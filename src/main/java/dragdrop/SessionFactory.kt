package dragdrop

import dragdrop.model.DragAndDropModelImpl
import items.TargetItem
import scope.ViewModelScope

interface SessionFactory {
  /**
   * Creates the drag-and-drop model bound to scope, starting from initialSourceList.
   */
  fun create(scope: ViewModelScope, initialSourceList: List<TargetItem>): DragAndDropModelImpl
}
