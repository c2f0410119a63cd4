/*
 * Turns the one-shot actions of the classroom view model into effects on the activity: opening the
 * shop, finishing the screen, showing the BravoFen dialog before the shop, or showing the menu.
 * collect suspends while it hands each value of the view model's actions flow to ActionHandler.
 * For the BravoFen path, the result listener is registered before the dialog is shown, so the
 * answer the dialog posts under the request key is caught. Only the success string opens the shop;
 * any other answer leaves the user in the classroom.
 */
package app.classroom.presentation

import androidx.core.os.bundleOf
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class ActionsCollector(private val activity: ClassroomActivity) {

    suspend fun collect() {
        activity.viewModel().actions.collect(ActionHandler(activity))
    }

    class ActionHandler(private val activity: ClassroomActivity) : FlowCollector<ClassroomAction> {

        override suspend fun emit(action: ClassroomAction) {
            when (action) {
                ClassroomAction.NavigateToShop -> activity.startDestination(
                    startDestination = ShopActivityStartDestination.Shop,
                )
                ClassroomAction.NavigateBack -> activity.finish()
                ClassroomAction.ShowBravoFenForShop -> {
                    val requestKey = "parent_gate_request_key"
                    val resultKey = "parent_gate_result_key"

                    // The listener is tied to the activity's lifecycle, and registering again
                    // under the same request key replaces the earlier listener rather than adding
                    // a second one, so repeated timer taps still open the shop at most once per
                    // answer.
                    activity.supportFragmentManager.setFragmentResultListener(
                        requestKey,
                        activity,
                    ) { key, bundle ->
                        if (key == requestKey && bundle.containsKey(resultKey)) {
                            // The gate posts its answer as a string (success or cancel).
                            if (bundle.getString(resultKey) == "parent_gate_success") {
                                activity.startDestination(ShopActivityStartDestination.Shop)
                            }
                        }
                    }

                    BravoFenDialogFragment().apply {
                        // The dialog reads the instruction text from this argument key, so the key
                        // must match what the dialog expects.
                        arguments = bundleOf("instruction_resource_id" to R.string.parent_gate_instruction_long)
                    }.show(activity.supportFragmentManager, "BravoFenDialogFragment")
                }
                ClassroomAction.ShowMenu -> {
                    // Avoid stacking a second menu on top of an already shown one
                    if (activity.supportFragmentManager.fragments.lastOrNull() !is ClassroomMenuFragment) {
                        // A null tag is passed, so the duplicate check above relies on the
                        // fragment type alone.
                        ClassroomMenuFragment().show(activity.supportFragmentManager, null)
                    }
                }
            }
        }
    }
}
