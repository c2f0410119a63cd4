/*
 * Keeps a drag-and-drop exercise's state: a fixed source list and a target list of placed items
 * held in one MutableStateFlow and changed only through atomic updates. The source list is derived
 * from the target list and a single selected index, so source selection is never set directly. A
 * source click selects the item, appends it as a placeholder and turns placeholders into items.
 */
package dragdrop.model

import dragdrop.entity.ItemState
import answer.PotentialAnswer
import dragdrop.entity.TargetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DragAndDropModelImpl(
    scope: CoroutineScope,
    private val initialSourceList: List<PotentialAnswer>,
) : DragAndDropModel {
    private val scope: CoroutineScope = scope

    private val _targetList = MutableStateFlow<List<TargetItem>>(emptyList())
    override val targetList = _targetList.asStateFlow()

    /**
     * Index into initialSourceList, or null when nothing is selected; removing any target item
     * clears it.
     */
    private val selectedIndex = MutableStateFlow<Int?>(null)

    // A source item counts as selected when it is the selected index or already placed in the target list
    override val sourceList = combine(
        selectedIndex,
        targetList
    ) { index, list ->
        val targetIds = list.map { it.id }.toSet()
        // Example: with selected index 1 and item 0's id in the target list, items 0 and 1 are
        // marked selected and item 2 is not; unchanged items keep their instance.
        initialSourceList.mapIndexed { i, item ->
            val isSelected = if (index == null || i != index) targetIds.contains(item.id) else true
            if (item.isSelected == isSelected) item else item.copy(isSelected = isSelected)
        }
    }.stateIn(
        scope,
        initialValue = initialSourceList,
        started = SharingStarted.Eagerly
    )

    override fun setAllTargetStates(state: ItemState) {
        _targetList.update { list ->
            list.map { it.copy(state = state) }
        }
    }

    override fun convertPlaceholdersToItems() {
        _targetList.update { list ->
            list.map {
                if (it.state == ItemState.PLACEHOLDER) it.copy(state = ItemState.ITEM)
                else it
            }
        }
    }

    override fun changePlaceholderPosition(from: Int, to: Int) {
        // Runs in a coroutine, so the move happens after this call returns; first() reads the
        // current target list.
        scope.launch {
            // from indexes the source list, not the target list; the item is then looked up in the
            // target list by id.
            val placeholder = initialSourceList[from]
            val currentIndex = targetList.first().indexOfFirst { it.id == placeholder.id }

            // Nothing moves when the item is not placed (index -1) or already sits at to.
            if (currentIndex >= 0 && currentIndex != to) {
                moveTargetItem(currentIndex, to)
            }
        }
    }

    override fun setSelectedIndex(index: Int, isSelected: Boolean) {
        selectedIndex.value = if (isSelected) index else null
    }

    override fun removeTargetItem(index: Int) {
        // An out-of-range index leaves the list unchanged, but the selection below is still
        // cleared.
        _targetList.update { list ->
            list.getOrNull(index)?.let { list.minus(it) } ?: list
        }
        selectedIndex.value = null
    }

    override fun addPlaceholder(index: Int) {
        val item = initialSourceList[index]

        _targetList.update { list ->

            val isAlreadyInList = list.any { it.id == item.id }
            if (!isAlreadyInList) {
                // New placeholders go to the end (the sentence reads in tap order; a drag then
                // moves it where it is dropped), and an id already present is never added twice.
                list + TargetItem(item.id, item.text, ItemState.PLACEHOLDER)
            } else {
                list // do nothing
            }
        }
    }

    override fun moveTargetItem(from: Int, to: Int) {
        _targetList.update { list ->
            val item = list[from]
            list.toMutableList().apply {
                removeAt(from)
                add(to, item)
            }.toList()
        }
    }

    override fun removePlaceholders() {
        _targetList.update { list ->
            list.filter { it.state != ItemState.PLACEHOLDER }
        }
    }

    override fun onSourceItemClicked(index: Int) {
        setSelectedIndex(index, true)
        addPlaceholder(index)
        // Runs after addPlaceholder, so the newly appended entry and any other placeholder become
        // ITEMs.
        convertPlaceholdersToItems()
    }
}
