// The rest of SubscribeToActionsLambda.kt's ActionCollector.emit: the branches whose screens are not in the build yet; each moves back in place of the `else -> throw` line as its screen comes in.
package com.belriria.student.feature.onboarding

import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep
import app.dashboard.DashboardActivityArgs
import extensions.openDashboardActivity
import extensions.openShopActivity
import extensions.startDashboardBlockerActivity
import kotlinx.coroutines.flow.FlowCollector
import navigation.navigateSafely
import app.ui.listeners.ActionStudyPlanToTimerGift
import app.onboarding.welcome.WelcomeToOnboardingItemAction

private class ActionCollector {
    suspend fun emit(value: OnboardingAction) {
        when (value) {
            OnboardingAction.NavigateToOnboardingItemContainer -> {
                activity.findNavController(activity.binding.fragmentContainer.id)
                    .navigateSafely(WelcomeToOnboardingItemAction(OnboardingItemStep.TargetLanguageStep))
            }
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
            is OnboardingAction.NavigateToDktOffboardingBlocker -> {
                activity.startDashboardBlockerActivity(
                    null,
                    mode = VeltaRexActivityMode.DktOffboarding(
                        title = value.title,
                        description = value.description,
                        primaryButtonLabel = value.primaryButtonLabel,
                        secondaryButtonLabel = value.secondaryButtonLabel
                    )
                )
            }
        }
    }
}
