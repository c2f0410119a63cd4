package dragdrop

import dragdrop.model.DragAndDropModelImpl
import items.TargetItem
import scope.ViewModelScope

class DefaultSessionFactory : SessionFactory {
  /**
   * Each call constructs a new model; no instance is cached or shared.
   */
  override fun create(scope: ViewModelScope, initialSourceList: List<TargetItem>): DragAndDropModelImpl =
      DragAndDropModelImpl(scope, initialSourceList)
}
