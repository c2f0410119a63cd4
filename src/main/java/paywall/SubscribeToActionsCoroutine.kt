/*
 * Collects the paywall view model's action stream and carries out each action against the hosting
 * activity or the fragment's navigation controller. Screen changes go through navigateSafe with a
 * NavDirections object: dedicated direction classes carry arguments, while two destinations take a
 * bare action id. collectLatest cancels handling of an action still in progress when the next one
 * arrives.
 */
package paywall

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.overlay.addBackPressedCallback
import androidx.activity.addCallback
import extensions.ActivityExtensions
import app.navigation.navigateSafely as navigateSafe
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.paywall.PaywallFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallFragment.subscribeToActions() {
    viewModel.actions.collectLatest { action ->
        when (action) {
            PaywallAction.Close -> {
                // Finishes the whole activity rather than popping the fragment, so the paywall
                // closes along with everything else in that activity.
                requireActivity().finish()
            }
            is PaywallAction.NavigateToWebView -> {
                ActivityExtensions.openWebView(requireActivity(), action.url, null)
            }
            is PaywallAction.NavigateToInfo -> {
                // Both bottom-sheet destinations here are given the dark style.
                findNavController().navigateSafe(
                    ToInfoDirections(
                        infoType = action.infoType,
                        style = BottomSheetStyle.DARK,
                    ),
                )
            }
            is PaywallAction.NavigateToFamilyProductInfo -> {
                findNavController().navigateSafe(
                    ToFamilyProductInfoDirections(
                        product = action.product,
                        style = BottomSheetStyle.DARK,
                    ),
                )
            }
            is PaywallAction.NavigateToOtherPackages -> {
                findNavController().navigateSafe(
                    ToOtherPackagesDirections(
                        preselectedProduct = action.selectedProduct,
                        fullPriceAnnualRevealed = action.fullPriceAnnualRevealed,
                    ),
                )
            }

            PaywallAction.NavigateToStoreError -> {
                // ActionOnlyNavDirections carries only the action id and an empty argument bundle.
                findNavController().navigateSafe(ActionOnlyNavDirections(2131361935))
            }

            PaywallAction.NavigateToWelcomePro -> {
                findNavController().navigateSafe(ActionOnlyNavDirections(2131361934))
            }

            PaywallAction.DisableBackNavigation -> {
                requireActivity().addBackPressedCallback()
            }
            PaywallAction.EnableBackNavigation -> {
                // The callback is bound to this fragment as lifecycle owner, so it is dropped when
                // the fragment is destroyed; added last, it is consulted before earlier callbacks
                // and turns back presses into navigateUp.
                requireActivity()
                    .onBackPressedDispatcher
                    .addCallback(this@subscribeToActions) { findNavController().navigateUp() }
            }
        }
    }
}
