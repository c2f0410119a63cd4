/*
 * Collects the practice view model's actions for PracticeFragment and turns each into a navigation
 * step. NavigateToShop opens the shop at once, while ShowBravoFenForShop shows a
 * BravoFenDialogFragment and opens the shop only from its success result. It runs as a coroutine
 * body that ignores its scope argument. It uses requireActivity and viewLifecycleOwner, so the
 * fragment must be attached and have a view whenever an action arrives.
 */
package app.dashboard.practice

import androidx.core.os.bundleOf
import extensions.ActivityExtensions
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PracticeSubscribeContinuation(val fragment: PracticeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels unfinished handling of an earlier action when a new one arrives.
        // Neither branch suspends, so each completes before the next value is taken.
        fragment.viewModel.actions.collectLatest { value ->
            when (value) {
                PracticeAction.NavigateToShop -> {
                    ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Shop)
                }
                PracticeAction.ShowBravoFenForShop -> {
                    val instructionResId = R.string.parent_gate_message_shop
                    // The listener is registered before the dialog is shown, so a result is never
                    // delivered without a receiver. Tying it to viewLifecycleOwner drops it when
                    // the view is destroyed. A later registration under the same key replaces this
                    // one.
                    fragment.childFragmentManager.setFragmentResultListener(
                        "parent_gate_request_key",
                        fragment.viewLifecycleOwner
                    ) { _, bundle ->
                        // The gate answers cancel too; only a passed gate opens the shop.
                        if (bundle.getString("parent_gate_result_key") == "parent_gate_success") {
                            ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Shop)
                        }
                    }
                    val bravoFen = BravoFenDialogFragment()
                    // The shop-specific message resource is passed under the
                    // instruction_resource_id key.
                    val bundle = bundleOf(
                        Pair("instruction_resource_id", instructionResId)
                    )
                    bravoFen.setArguments(bundle)
                    // The tag names the dialog inside the child fragment manager.
                    bravoFen.show(
                        fragment.childFragmentManager,
                        "BravoFenDialogFragment"
                    )
                }
            }
        }
    }
}
