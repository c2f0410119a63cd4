/*
 * Launches a coroutine that republishes the view model's canShowOverlayViews through
 * TransformedFlow as a fragment result, so a listener registered for the same request key receives
 * each emitted value in a bundle.
 */
package practice.lessons

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import flows.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun PracticeLessonsFragment.subscribeToCanShowOverlays(coroutineScope: CoroutineScope) = coroutineScope.launch {
    TransformedFlow(viewModel.canShowOverlayViews, 3).collectLatest { canShowOverlay ->
        setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf(Pair("CAN_SHOW_OVERLAY_BUNDLE_KEY", canShowOverlay)))
    }
}
