/*
 * Runs the fragment side of the info sheet: it collects the view model's actions and turns each
 * into a web view launch, a fragment result, or a back-stack pop. The call suspends for as long as
 * collection runs.
 */
package app.info

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import extensions.ActivityExtensions
import com.belriria.student.feature.billing.info.InfoFragment

object SubscribeToActionsCoroutine {
    suspend fun subscribe(infoFragment: InfoFragment) {
        infoFragment.viewModel.actions.collect { infoAction ->
            if (infoAction is InfoAction.NavigateToWebView) {
                ActivityExtensions.openWebView(
                    infoFragment.requireActivity(),
                    infoAction.url,
                    null,
                )
            } else if (infoAction is InfoAction.SendResultAndDismiss) {
                // The InfoType goes under key INFO to the parent fragment manager, where a
                // listener registered for INFO_REQUEST_KEY on that manager receives it, and then
                // the sheet is popped.
                infoFragment.parentFragmentManager.setFragmentResult(
                    "INFO_REQUEST_KEY",
                    bundleOf(
                        Pair(
                            "INFO",
                            infoAction.infoType,
                        ),
                    ),
                )
                infoFragment.findNavController().popBackStack()
            } else if (infoAction is InfoAction.SendResult) {
                // Same result as above, but the sheet stays on the back stack.
                infoFragment.parentFragmentManager.setFragmentResult(
                    "INFO_REQUEST_KEY",
                    bundleOf(
                        Pair(
                            "INFO",
                            infoAction.infoType,
                        ),
                    ),
                )
            } else if (infoAction is InfoAction.Close) {
                infoFragment.findNavController().popBackStack()
            }
        }
    }
}
