/*
 * Receives LearnAction events from the drag-and-drop exercise through one callback.
 */
package dragdrop

import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.LearnAction

interface DragAndDropListener {

  fun onDragAndDropEvent(event: LearnAction)

}
