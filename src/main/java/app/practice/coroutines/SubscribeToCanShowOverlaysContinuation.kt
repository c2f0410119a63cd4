/*
 * Forwards each overlay flag from the view model to whatever listens for
 * CAN_SHOW_OVERLAY_REQUEST_KEY, as a fragment result holding a Boolean.
 */
package app.practice.coroutines

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import flows.TransformedFlow
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeToCanShowOverlaysContinuation(private val fragment: PracticeExpressionsFragment) {

    suspend fun invoke() {
        // collectLatest cancels a still-running handle when a newer value arrives, so only the
        // latest flag is sure to be delivered.
        TransformedFlow(fragment.viewModel.canShowOverlayViews, 3)
            .collectLatest(CanShowOverlaysHandler(fragment)::handle)
    }

    class CanShowOverlaysHandler(private val fragment: PracticeExpressionsFragment) {

        suspend fun handle(canShowOverlay: Boolean) {
            fragment.setFragmentResult(
                "CAN_SHOW_OVERLAY_REQUEST_KEY",
                bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to canShowOverlay)
            )
        }
    }
}
