// The rest of SubscribeToActionsLambda.kt's ActionCollector.emit: the branches whose screens are not in the build yet; each moves back in place of the `else -> throw` line as its screen comes in.
package com.belriria.student.feature.onboarding

import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.DashboardActivity
import app.dashboard.DashboardActivityArgs
import extensions.openDashboardActivity
import extensions.openShopActivity
import kotlinx.coroutines.flow.FlowCollector
import navigation.navigateSafely
import app.ui.listeners.ActionStudyPlanToTimerGift

private class ActionCollector {
    suspend fun emit(value: OnboardingAction) {
        when (value) {
            is OnboardingAction.NavigateToTimerGift -> {
                val graph = activity.findNavController(activity.binding.fragmentContainer.id)
                val currentDestination = graph.currentDestination
                // The timer gift action starts from the study plan destination, so it is only
                // navigated from there. With any other destination, or none, the user goes to the
                // dashboard instead and the gift screen is skipped.
                if (currentDestination != null && currentDestination.id == R.id.displayStudyPlanFragment) {
                    graph.navigateSafely(
                        ActionStudyPlanToTimerGift(
                            value.freeMinutes,
                            value.bonusMinutes
                        )
                    )
                } else {
                    activity.openDashboardActivity(activity.args?.startupAction)
                }
            }
        }
    }
}
