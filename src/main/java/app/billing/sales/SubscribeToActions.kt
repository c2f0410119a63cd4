/*
 * Turns each NavigationEvent from the fragment's view model into a UI effect. Depending on the
 * event it finishes the activity, opens a web view, navigates, or shows a parent-gate dialog whose
 * result goes back to the view model. subscribe suspends while the actions flow is collected.
 */
package app.billing.sales

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely as navigateTo
import extensions.ActivityExtensions
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeToActions(private val fragment: SalesFragment) {
    suspend fun subscribe() {
        // collectLatest cancels handling of an event when a newer one arrives, but no branch here
        // suspends, so each handler runs to the end.
        fragment.viewModel.actions.collectLatest {
            when (it) {
                NavigationEvent.Close -> {
                    // Close finishes the whole host activity instead of popping only this
                    // fragment.
                    fragment.requireActivity().finish()
                }

                is NavigationEvent.NavigateToWebView -> {
                    ActivityExtensions.openWebView(fragment.requireActivity(), it.url, null)
                }

                is NavigationEvent.NavigateToTrialExplainer -> {
                    fragment.findNavController().navigateTo(ActionSalesToTrialExplainer(it.salesPosition))
                }

                is NavigationEvent.NavigateToShop -> {
                    // The shop is opened with the back button enabled, overriding its default of
                    // false.
                    fragment.findNavController()
                        .navigateTo(ActionSalesToShop(true, it.salesPosition))
                }

                is NavigationEvent.NavigateToInfo -> {
                    // The info screen opened from here always uses the default bottom-sheet style.
                    fragment.findNavController()
                        .navigateTo(ActionSalesToInfo(it.infoType, BottomSheetStyle.DEFAULT))
                }

                is NavigationEvent.ShowBravoFen -> {
                    // Wraps the dialog's result key and Bundle in a ProcessBravoFenResultRequested
                    // action for the view model.
                    val onBravoFenResult: (String, Bundle) -> Unit = { key, bundle ->
                        fragment.viewModel.doAction(ProcessBravoFenResultRequested(key, bundle))
                    }
                    // Only one parent gate dialog is shown at a time
                    if (fragment.childFragmentManager.findFragmentByTag("BravoFenDialogFragment") == null) {
                        // The listener is tied to the view lifecycle owner, so it is removed when
                        // the fragment's view is destroyed.
                        fragment.childFragmentManager.setFragmentResultListener(
                            "parent_gate_request_key",
                            fragment.viewLifecycleOwner,
                            onBravoFenResult,
                        )
                        // String resource id of the gate instruction
                        val instructionResourceId: Int? = 2132017994
                        val dialog = BravoFenDialogFragment()
                        dialog.arguments = bundleOf("instruction_resource_id" to instructionResourceId)
                        dialog.show(
                            fragment.childFragmentManager,
                            "BravoFenDialogFragment",
                        )
                    }
                }
            }
        }
    }
}
