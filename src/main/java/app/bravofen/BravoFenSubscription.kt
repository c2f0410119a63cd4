/*
 * Turns each result emitted by the dialog's view model into a fragment result under the
 * parent_gate request key, then dismisses the dialog. collect suspends until the actions flow
 * completes, so the calling coroutine stays occupied for that whole time.
 */
package app.bravofen

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import kotlinx.coroutines.flow.collect

class BravoFenSubscription(
    private val fragment: BravoFenDialogFragment
) {
    suspend fun subscribeToActions() {
        fragment.viewModel.actions.collect { result ->
            when (result) {
                is BravoFenResult.Success -> {
                    // The result is set before dismiss, so a listener for this request key still
                    // receives it after the dialog closes.
                    fragment.setFragmentResult(
                        "parent_gate_request_key",
                        bundleOf("parent_gate_result_key" to "parent_gate_success")
                    )
                    fragment.dismiss()
                }
                is BravoFenResult.Cancel -> {
                    fragment.setFragmentResult(
                        "parent_gate_request_key",
                        bundleOf("parent_gate_result_key" to "parent_gate_cancel")
                    )
                    fragment.dismiss()
                }
            }
        }
    }
}
