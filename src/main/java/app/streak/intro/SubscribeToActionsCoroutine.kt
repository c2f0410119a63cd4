/*
 * Collects the view model's actions for StreakIntroFragment and turns each into a screen change:
 * opening the shop at its sales page, moving to the streak widget intro with the sales mode, or
 * going back.
 */
package app.streak.intro

import androidx.navigation.fragment.findNavController
import app.navigation.safeNavigate
import extensions.ActivityExtensions
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment

internal suspend fun StreakIntroFragment.subscribeToActions() {
    // The when covers a sealed class, so a new StreakIntroAction subclass must be handled here
    // before the code compiles.
    viewModel.actions.collect { action ->
        when (action) {
            is StreakIntroAction.NavigateToSales -> ActivityExtensions.openShop(requireActivity(),
                startDestination = ShopActivityStartDestination.Sales(mode = action.salesMode),
                mode = ShopActivityMode.DASHBOARD,
                resultLauncher = resultLauncher
            )

            is StreakIntroAction.NavigateToStreakWidgetIntro -> {
                // The generated directions carry the optional sales mode into the widget intro's
                // argument bundle.
                findNavController().safeNavigate(
                    directions = ActionStreakIntroFragmentToStreakWidgetIntroFragment(
                        salesMode = action.salesMode
                    )
                )
            }

            StreakIntroAction.Close -> {
                // Close is treated as a back press, so the activity's registered back handling
                // decides where the user lands.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
