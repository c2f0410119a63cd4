/*
 * Connects the pro details view model's action stream to the fragment's navigation.
 */
package app.proDetails

import androidx.navigation.fragment.findNavController
import app.billing.openPlayStoreSubscriptions
import extensions.ActivityExtensions
import app.database.NavigationHelper
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends for the whole collection, so code after this call in the same coroutine runs only once
 * the actions flow completes. With collectLatest, a new action cancels the handling of the
 * previous one, though every branch here finishes without suspending. Because the when has a
 * sealed-class subject, every ProDetailsAction subtype needs a branch, so adding one means adding
 * a case here.
 */
suspend fun ProDetailsFragment.subscribeToActions() {
    viewModel.actions.collectLatest {
        when (it) {
            ProDetailsAction.Back -> findNavController().popBackStack()
            ProDetailsAction.NavigateToShop -> ActivityExtensions.openShop(requireActivity())
            is ProDetailsAction.NavigateToPlayStoreSubscriptions ->
                    requireActivity().openPlayStoreSubscriptions(it.subscriptionId)
            is ProDetailsAction.NavigateToInfo ->
                    NavigationHelper.navigate(
                            findNavController(),
                            ActionProDetailsToInfo(
                                    infoType = it.infoType,
                                    style = BottomSheetStyle.DEFAULT
                            )
                    )
        }
    }
}
