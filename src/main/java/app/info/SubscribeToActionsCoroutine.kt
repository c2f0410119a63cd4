package app.info

import app.bundle.BundleBuilder
import app.extensions.ActivityExtensions
import app.navigation.FragmentNavigationKt
import com.belriria.student.feature.billing.info.InfoFragment

object SubscribeToActionsCoroutine {
    suspend fun subscribe(infoFragment: InfoFragment) {
        // Suspends until the actions flow completes or the calling coroutine is cancelled.
        infoFragment.viewModel.actions.collect { infoAction ->
            if (infoAction is InfoAction.NavigateToWebView) {
                ActivityExtensions.openWebView(
                    infoFragment.requireActivity(),
                    infoAction.url,
                    null,
                )
            } else if (infoAction is InfoAction.SendResultAndDismiss) {
                // The bundle holds the type under "INFO" and goes with "INFO_REQUEST_KEY", the key
                // registerInfoResultListener listens on, so these strings must stay in sync.
                infoFragment.parentFragmentManager.R0(
                    BundleBuilder.build(
                        Pair(
                            "INFO",
                            infoAction.infoType,
                        ),
                    ),
                    "INFO_REQUEST_KEY",
                )
                // The result is handed over before this navigation call, the same way SendResult
                // does it.
                FragmentNavigationKt.findNavController(infoFragment).p()
            } else if (infoAction is InfoAction.SendResult) {
                infoFragment.parentFragmentManager.R0(
                    BundleBuilder.build(
                        Pair(
                            "INFO",
                            infoAction.infoType,
                        ),
                    ),
                    "INFO_REQUEST_KEY",
                )
            } else if (infoAction is InfoAction.Close) {
                FragmentNavigationKt.findNavController(infoFragment).p()
            }
        }
    }
}
