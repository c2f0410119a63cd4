/*
 * Turns the view model's stream of OnboardingSalesEvent values into UI work for an
 * OnboardingSalesFragment: lesson starts, shop and dashboard activities, in-graph navigation, the
 * parent gate dialog and the loading overlay. It reads the fragment's view model, shared view
 * model, binding, activity, nav controller and child fragment manager. It should therefore run
 * only while the fragment's view exists, since requireActivity and viewLifecycleOwner throw
 * otherwise.
 */
package onboarding.sales

import android.view.View
import androidx.core.os.bundleOf
import com.belriria.student.R
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import androidx.navigation.fragment.findNavController
import app.database.NavigationHelper
import extensions.ActivityExtensions
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import kotlinx.coroutines.flow.collectLatest

suspend fun subscribeObservers(fragment: OnboardingSalesFragment) {
    // collectLatest handles events one at a time. If a new event arrives while a previous branch
    // is still suspended, that branch is cancelled.
    fragment.viewModel.actions.collectLatest {
        when (it) {
            is OnboardingSalesEvent.StartOnboardingLesson -> {
                ActivityExtensions.startLesson(fragment.requireActivity(),
                    it.lessonArguments,
                    OnboardingSalesFragment.introSource(fragment),
                )
            }

            is OnboardingSalesEvent.StartPlacementTest -> {
                ActivityExtensions.startLesson(fragment.requireActivity(),
                    it.lessonArguments,
                    OnboardingSalesFragment.introSource(fragment),
                )
            }

            is OnboardingSalesEvent.NavigateToThirdPartyLogin -> {
                // The shared view model is given the StudyPlan type first. The same value then
                // travels as the navigation argument built by ActionToThirdPartyLoginFragment.
                val thirdPartyLoginType = ThirdPartyLoginType.StudyPlan
                fragment.sharedViewModel.startThirdPartyLogin(thirdPartyLoginType)
                val action = ActionToThirdPartyLoginFragment(thirdPartyLoginType)
                NavigationHelper.navigate(fragment.findNavController(), action)
            }

            is OnboardingSalesEvent.NavigateToDashboard -> {
                ActivityExtensions.openDashboard(fragment.requireActivity(), null)
            }

            is OnboardingSalesEvent.NavigateToShop -> {
                // Both shop branches open the shop in ONBOARDING mode with the fragment's shop
                // result launcher. NavigateToWelcomePro differs only by starting at the ProWelcome
                // destination.
                ActivityExtensions.openShop(fragment.requireActivity(),
                    mode = ShopActivityMode.ONBOARDING,
                    resultLauncher = OnboardingSalesFragment.shopSource(fragment),
                )
            }

            is OnboardingSalesEvent.ShowBravoFen -> {
                // A parent who passes the gate gets the shop; otherwise the offer is skipped.
                fragment.childFragmentManager.setFragmentResultListener("parent_gate_request_key", fragment.viewLifecycleOwner) { _, bundle ->
                    if (bundle.getString("parent_gate_result_key") == "parent_gate_success") fragment.viewModel.showError() else fragment.viewModel.navigateBack()
                }
                // The dialog is shown through the same childFragmentManager the listener above is
                // registered on. It gets its instruction text as a string resource id under
                // "instruction_resource_id".
                BravoFenDialogFragment().apply { arguments = bundleOf("instruction_resource_id" to R.string.parent_gate_message_shop) }
                    .show(fragment.childFragmentManager, "BravoFenDialogFragment")
            }

            is OnboardingSalesEvent.NavigateToWelcomePro -> {
                ActivityExtensions.openShop(fragment.requireActivity(),
                    startDestination = ShopActivityStartDestination.ProWelcome,
                    mode = ShopActivityMode.ONBOARDING,
                    resultLauncher = OnboardingSalesFragment.shopSource(fragment),
                )
            }

            is OnboardingSalesEvent.ShowLoadingScreen -> {
                // The overlay is toggled by visibility alone, and GONE in the branch below also
                // removes it from layout.
                fragment.binding.loading.visibility = View.VISIBLE
            }

            is OnboardingSalesEvent.HideLoadingScreen -> {
                fragment.binding.loading.visibility = View.GONE
            }

            is OnboardingSalesEvent.NavigateToInfo -> {
                // Info sheets opened from this screen always use the DEFAULT bottom sheet style,
                // whatever the InfoType.
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    ActionToInfoFragment(
                        infoType = it.infoType,
                        style = BottomSheetStyle.DEFAULT,
                    ),
                )
            }
        }
    }
}
