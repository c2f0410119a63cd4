/*
 * Turns each IntroAction from the view model into a fragment-side effect: a back press, opening
 * the shop at its sales page, or a request to pin the streak widget. The fragment's activity,
 * context and view model are read on every emit, so collection must only run while the fragment is
 * attached.
 */
package app.streak.intro2

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.compat.AppWidgetHelper
import extensions.ActivityExtensions
import flows.launchInViewLifecycle as observe
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector(
    private val fragment: StreakWidgetIntroFragment,
) : FlowCollector<IntroAction> {
    override suspend fun emit(value: IntroAction) {
        when (value) {
            // Close goes through the normal back handling, so any registered back callbacks still
            // apply.
            IntroAction.Close -> fragment.observe {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            is IntroAction.NavigateToSales -> ActivityExtensions.openShop(fragment.requireActivity(),
                startDestination = ShopActivityStartDestination.Sales(value.salesMode),
                mode = ShopActivityMode.DASHBOARD,
                resultLauncher = fragment.resultLauncher
            )

            IntroAction.PinWidget -> {
                with(fragment) {
                    // Pinning needs API 26 and launcher support. Once a request is made, closing
                    // is left to the view model's StreakWidgetChanged subscription.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
                        AppWidgetHelper.requestPinWidget(
                            appWidgetManager,
                            componentName,
                            PendingIntent.getBroadcast(
                                requireContext(),
                                0,
                                Intent(),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                    } else if (isAdded) {
                        viewModel.onDismissed()
                    }
                }
            }
        }
    }
}
