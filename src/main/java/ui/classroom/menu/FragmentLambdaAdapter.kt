/*
 * Dispatches a two-argument callback to one of several fragments by a fixed index. Indices 0 and 3
 * return view holders, while 1, 2 and any other index perform an action and return Unit. The
 * fragment must be the type its index expects, or the cast throws ClassCastException.
 */
package ui.classroom.menu

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belriria.student.R
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import app.databinding.SettingsAuthButtonsItemBinding
import app.databinding.SettingsCancelSubscriptionItemBinding
import app.databinding.SettingsSupportItemBinding
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BoundMVVMViewHolder
import ui.recyclerview.replaceItemDecorations
import ui.recyclerview.setupAdapter
import ui.decoration.SpacingDecoration
import ui.items.SettingsAdapter
import app.learning.ui.AdapterLambda
import app.dashboard.practice.PracticeCallbackDispatcher
import app.drarinex.evaluation.ClassroomMenuBinder
import cancelsubscription.bindCancelSubscription
import expressionlist.RowData
import settingslist.AuthButtonsItem
import settingslist.CancelSubscriptionItem
import settingslist.SettingsItem
import settingslist.SupportItem
import paywall.PaywallPackage
import kotlinx.coroutines.flow.flowOf

// Runs the fragment-specific callback selected by index.
class FragmentLambdaAdapter(
    private val fragment: Fragment,
    private val index: Int,
) : (Any?, Any?) -> Any {
    /**
     * p1 and p2 are cast per index, so arguments of the wrong types throw at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (index) {
            0 -> {
                val list = p1 as ViewGroup
                // Only checks that p2 is an Int; the value is not used, and a non-Int throws
                // ClassCastException here.
                p2 as Int
                // Builds the holder on classroom_menu_item with a ClassroomMenuBinder on the menu
                // fragment.
                BoundMVVMViewHolder(
                    list,
                    R.layout.classroom_menu_item,
                    null,
                    ClassroomMenuBinder(fragment as ClassroomMenuFragment, 4)
                )
            }
            1 -> {
                // Forwards the row to the expression list's view model as a like; the position is
                // ignored.
                val firstRow = p1 as RowData
                p2 as Int
                (fragment as ExpressionListFragment).viewModel.expressionLiked(firstRow)
                Unit
            }

            2 -> {
                val parent = p1 as ViewDataBinding
                // p1 is a row's data binding and p2 the settings item it shows; the binding must
                // be the concrete class for that item's type.
                val state = p2 as SettingsItem
                with(fragment as SettingsFragment) {
                    // Settings items of any other type fall to the empty branch and get no extra
                    // binding here.
                    when (state) {
                        is AuthButtonsItem -> {
                            parent as SettingsAuthButtonsItemBinding

                            // Fills the nested horizontal list with the item's auth buttons as a
                            // single-emission flow, with clicks routed through
                            // PracticeCallbackDispatcher on this fragment.
                            parent.authButtons.setupAdapter(
                                lifecycleOwner = viewLifecycleOwner.lifecycleScope,
                                items = flowOf(state.authButtons),
                                layoutManager = LinearLayoutManager(
                                    requireContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                ),
                                adapterConfig = AdapterConfig(
                                    adapter = SettingsAdapter(),
                                    lambdaAdapter = PracticeCallbackDispatcher(this, 1)
                                )
                            )
                            parent.authButtons.replaceItemDecorations(SpacingDecoration(0, 16))
                            // Setting itemAnimator to null turns off RecyclerView item change
                            // animations for this nested list.
                            parent.authButtons.itemAnimator = null
                        }

                        is CancelSubscriptionItem -> {
                            bindCancelSubscription(parent as SettingsCancelSubscriptionItemBinding, viewModel)
                        }

                        is SupportItem -> {
                            parent as SettingsSupportItemBinding
                            // Bound as method references, so clicks call the view model directly.
                            parent.setOnSupportEmailClicked(viewModel::onUserSupportEmailClicked)
                            parent.setOnCopyUserIdClicked(viewModel::onCopyUserIdClicked)
                        }

                        else -> {}
                    }
                }
                Unit
            }

            3 -> {
                val list = p1 as ViewGroup
                p2 as Int
                // Same holder pattern as index 0, for drag_and_drop_option rows with an
                // AdapterLambda on the drag-and-drop fragment.
                BoundMVVMViewHolder(
                    list,
                    R.layout.drag_and_drop_option,
                    null,
                    AdapterLambda(fragment as DragAndDropFragment, 7)
                )
            }

            else -> {
                // Reached for every index outside 0 to 3, such as 4 or -1, so all of them expect
                // an OtherPackagesFragment and a PaywallPackage.
                val clickedPackage = p1 as PaywallPackage
                p2 as Int
                with(fragment as OtherPackagesFragment) {
                    viewModel.onPackageClicked(clickedPackage)
                }
                Unit
            }

        }
    }

}
