/*
 * Collects the view model's actions for as long as the calling coroutine runs and turns each into
 * a navigation call: Close pops the back stack, and NavigateToFamilyProductInfo opens family
 * product info with a dark bottom sheet and the default result key.
 */
package app.session

import androidx.navigation.fragment.findNavController
import app.database.NavigationHelper
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun OtherPackagesFragment.subscribeToActions() {
    // collectLatest cancels the handling of an earlier action if a newer one arrives before it
    // finishes.
    viewModel.actions.collectLatest {
        when (it) {
            OtherPackagesAction.Close -> {
                findNavController().popBackStack()
            }

            is OtherPackagesAction.NavigateToFamilyProductInfo -> {
                NavigationHelper.navigate(
                    findNavController(),
                    ActionOtherPackagesFragmentToFamilyProductInfoFragment(
                        product = it.product,
                        style = BottomSheetStyle.DARK
                    )
                )
            }
        }
    }
}
