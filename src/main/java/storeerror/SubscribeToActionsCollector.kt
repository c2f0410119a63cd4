/*
 * Routes every action from the fragment's view model to CloseActionCollector while the collection
 * lasts.
 */
package storeerror

import com.belriria.student.feature.billing.store_error.StoreErrorFragment

class SubscribeToActionsCollector(private val fragment: StoreErrorFragment) {
    suspend fun subscribe() {
        fragment.viewModel.actions.collect(CloseActionCollector(fragment))
    }
}
