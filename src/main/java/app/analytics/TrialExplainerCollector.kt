/*
 * Turns the explainer view model's actions into navigation for its fragment. Close goes back, or
 * ends the activity when there is nothing to go back to. NavigateToShop opens the shop with the
 * back button enabled and the same sales position.
 */
package app.analytics

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belriria.student.R
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment

class TrialExplainerCollector(private val fragment: TrialExplainerFragment) {

    suspend fun subscribe() {
        // Suspends for as long as the actions are collected, so callers launch it in a coroutine
        // of its own.
        fragment.viewModel.actions.collect { action ->
            when (action) {
                // Back to the sales screen; opened as the first screen, the shop closes.
                TrialExplainerAction.Close -> if (!fragment.findNavController().navigateUp()) {
                    fragment.requireActivity().finish()
                }

                is TrialExplainerAction.NavigateToShop -> fragment.findNavController().navigate(
                    R.id.action_trial_explainer_to_shop,
                    bundleOf("isBackButtonEnabled" to true, "salesPosition" to action.salesPosition),
                )
            }
        }
    }
}
