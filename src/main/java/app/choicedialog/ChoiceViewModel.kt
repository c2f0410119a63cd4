/*
 * Declares a choice dialog view model's contract: loading state, the current choice type, and
 * commands to retry, cancel, show, dismiss and bind an activity.
 */
package app.choicedialog

import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.actions.ActionSource
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.choice_dialog.DialogAction
import kotlinx.coroutines.flow.StateFlow

interface ChoiceViewModel : BaseView, ActionSource<DialogAction> {

    val events: StateFlow<LoadingState>

    fun retry()

    fun onCancel()

    fun onResume()

    /**
     * A null value means no choice type, which ChoiceCancellableSubscriber skips.
     */
    val choiceTypes: StateFlow<ChoiceType?>

    fun showChoiceType(choiceType: ChoiceType)

    fun dismissDialog()

    fun showMessage(message: String)

    fun bindActivity(activity: FragmentActivity)
}
