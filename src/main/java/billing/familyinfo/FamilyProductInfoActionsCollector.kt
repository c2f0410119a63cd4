/*
 * Connects the view model's action stream to navigation. The collect method suspends while the
 * stream is collected and hands each action to a private handler. The handler turns Close into a
 * back-stack pop.
 */
package billing.familyinfo

import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment
import kotlinx.coroutines.flow.FlowCollector

class FamilyProductInfoActionsCollector(private val fragment: FamilyProductInfoFragment) {

    suspend fun collect() {
        // Suspends the calling coroutine for as long as the actions stream is collected.
        fragment.viewModel.actions.collect(FamilyProductInfoActionHandler(fragment,))
    }

    private class FamilyProductInfoActionHandler(private val fragment: FamilyProductInfoFragment) :
        FlowCollector<FamilyProductInfoAction> {

        override suspend fun emit(value: FamilyProductInfoAction) {
            when (value) {
                is FamilyProductInfoAction.Close -> NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
