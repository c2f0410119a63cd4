/*
 * Collects any Resource without reading the value, and asks the fragment to refresh its result on
 * every emission.
 */
package dragdrop

import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class SubscribeObserversCollector(
    val fragment : DragAndDropFragment
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        fragment.updateResult()
    }

}
