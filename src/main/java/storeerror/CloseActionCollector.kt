/*
 * Responds to a close action by popping the back stack of the navigation controller that hosts the
 * store error fragment; the boolean result of popBackStack is ignored.
 */
package storeerror

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.feature.billing.store_error.StoreErrorFragment

class CloseActionCollector(private  val fragment: StoreErrorFragment): FlowCollector<StoreErrorAction> {
    override suspend fun emit(value: StoreErrorAction) {
        when(value){
            StoreErrorAction.Close -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
