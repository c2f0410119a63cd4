/*
 * View contract for the parent gate: observable question, error, loading and submit state, plus
 * the user actions that drive it.
 */
package app.bravofen

import app.base.BaseView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.actions.ActionSource

interface BravoFenView : BaseView, ActionSource<BravoFenResult> {
    val question: StateFlow<String>
    val errorMessage: MutableStateFlow<String?>
    val isLoading: StateFlow<Boolean>
    val isSubmitEnabled: StateFlow<Boolean>

    fun submitAnswer()
    fun dismissGate()
    fun showStep(step: Int)
}
