/*
 * Suspends while collecting the view model's result flow, so the fragment refreshes once per
 * emitted resource.
 */
package dragdrop

import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment

private suspend fun subscribeObserversCoroutine(fragment: DragAndDropFragment) {

    fragment.viewModel.resultFlow().collect(SubscribeObserversCollector(fragment))

}
