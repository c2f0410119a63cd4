/*
 * Keeps the bottom sheet's cancelable flag in step with the current choice type, skipping null
 * types. Because StateFlow never completes, invokeSuspend suspends until its coroutine is
 * cancelled.
 */
package app.choicedialog

import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull

class ChoiceCancellableSubscriber(private val fragment: ChoiceFragment) {

    suspend fun invokeSuspend() {
        fragment.viewModel.choiceTypes
            .mapNotNull {
                it?.isCancellable
            }
            .collectLatest {
                BaseBottomSheetDialogFragment.setSheetCancelable(fragment, it)
            }
    }

}
