/*
 * Declares the operations of a drag-and-drop exercise: a source list and an ordered target list
 * observed as StateFlows, changed through index-based calls for selection, placeholders, moving
 * and removing.
 */
package dragdrop.model

import dragdrop.entity.ItemState
import answer.PotentialAnswer
import dragdrop.entity.TargetItem
import kotlinx.coroutines.flow.StateFlow

interface DragAndDropModel {
    fun setAllTargetStates(state: ItemState)

    fun convertPlaceholdersToItems()

    fun changePlaceholderPosition(from: Int, to: Int)

    fun setSelectedIndex(index: Int, isSelected: Boolean)

    fun removeTargetItem(index: Int)

    fun addPlaceholder(index: Int)

    fun moveTargetItem(from: Int, to: Int)

    val sourceList: StateFlow<List<PotentialAnswer>>

    fun removePlaceholders()

    val targetList: StateFlow<List<TargetItem>>

    fun onSourceItemClicked(index: Int)
}
