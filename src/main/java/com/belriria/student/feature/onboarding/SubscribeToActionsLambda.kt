/*
 * Collects the onboarding view model's action stream on the activity and runs each action as a
 * fragment navigation inside the activity's container, an activity launch, or a call back into the
 * view model. The when in emit has a branch for every case of the sealed action class. Actions are
 * handled one at a time, in the order they are emitted. Collecting suspends for as long as the
 * flow runs, so the caller needs a coroutine tied to the activity, with viewModel and binding
 * already set up.
 */
package com.belriria.student.feature.onboarding

import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import com.belriria.student.R
import app.navigation.navigateSafely
import app.onboarding.welcome.WelcomeToTermsAndConditionsAction
import app.onboarding.welcome.WelcomeToInfoAction
import app.onboarding.welcome.WelcomeToOnboardingItemAction
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import extensions.startUpdateVersionActivity
import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import extensions.ActivityExtensions
import android.app.TaskStackBuilder
import android.content.Intent
import com.belriria.student.feature.dashboard.DashboardActivity
import app.dashboard.DashboardActivityArgs
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import onboarding.RequestPushNotificationPermissionSuspend
import app.ui.listeners.ActionStudyPlanToTimerGift

/**
 * This call never returns while the flow stays active. Cancel the calling coroutine to stop
 * collecting.
 */
suspend fun OnboardingActivity.subscribeToActionsLambda() = viewModel.actions.collect(ActionCollector(this))

private class ActionCollector(
    private val activity: OnboardingActivity
) : FlowCollector<OnboardingAction> {

    override suspend fun emit(value: OnboardingAction) {
        when (value) {
            OnboardingAction.RequestPushNotificationPermission -> {
                // The runtime notification permission exists only from Android 13 (API 33), so on
                // earlier versions this action does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The request runs in its own coroutine, so the collector goes on handling
                    // actions while it waits. launchWhenStarted holds it back until the activity
                    // is at least STARTED.
                    activity.lifecycleScope.launchWhenStarted {
                        RequestPushNotificationPermissionSuspend(activity).run(this)
                    }
                }
            }
            is OnboardingAction.NavigateToTermsAndConditions -> {
                // Fragment moves use the NavController of the binding's fragment container, the
                // same controller used by the other in-activity branches.
                activity.findNavController(activity.binding.fragmentContainer.id)
                    .navigateSafely(WelcomeToTermsAndConditionsAction(value.type))
            }
            OnboardingAction.NavigateToProWelcome -> {
                // The shop always opens in ONBOARDING mode here. The two shop branches differ only
                // in their start destination.
                ActivityExtensions.openShop(
                    activity,
                    startDestination = ShopActivityStartDestination.ProWelcome,
                    mode = ShopActivityMode.ONBOARDING
                )
            }
            OnboardingAction.NavigateToDiscountSuccess -> {
                ActivityExtensions.openShop(
                    activity,
                    startDestination = ShopActivityStartDestination.DiscountSuccess,
                    mode = ShopActivityMode.ONBOARDING
                )
            }

            OnboardingAction.NavigateToOnboardingItemContainer -> {
                activity.findNavController(activity.binding.fragmentContainer.id)
                    .navigateSafely(WelcomeToOnboardingItemAction(OnboardingItemStep.TargetLanguageStep))
            }
            OnboardingAction.NavigateToDashboard -> {
                // args may be null. Its startupAction then goes through as null, which the
                // timer-gift fallback below also relies on.
                ActivityExtensions.openDashboard(activity, activity.args?.startupAction)
            }
            is OnboardingAction.NavigateToUpdateVersion -> {
                // The action's message becomes the update screen's description.
                activity.startUpdateVersionActivity(
                    description = value.message,
                    buttonText = value.primaryButtonLabel
                )
            }
            OnboardingAction.NavigateToUserCredentialsLogin -> {
                // These directions carry only the action id, with no arguments.
                activity.findNavController(activity.binding.fragmentContainer.id)
                    .navigateSafely(ActionOnlyNavDirections(R.id.action_open_user_credentials_login))
            }
            is OnboardingAction.NavigateToLesson -> {
                ActivityExtensions.startLesson(activity, value.lessonArguments)
            }
            is OnboardingAction.NavigateToLessonWithBackStack -> {
                // Builds a three-level stack: the dashboard on its classroom tab, then the class
                // details, then the lesson on top. Backing out of the lesson goes through the
                // class before reaching the dashboard.
                val stackBuilder = TaskStackBuilder.create(activity)
                // This also adds any parent activities declared for DashboardActivity in the
                // manifest, beneath it.
                stackBuilder.addNextIntentWithParentStack(
                    Intent(activity, DashboardActivity::class.java).apply {
                        putExtras(
                            DashboardActivityArgs(StartupAction.ShowClassroomTab).toBundle()
                        )
                    }
                )
                stackBuilder.addNextIntent(
                    ActivityExtensions.getClassroomedDetailsActivityIntent(activity, value.classroomClass)
                )
                stackBuilder.addNextIntent(
                    ActivityExtensions.getLessonActivityIntent(activity, value.lessonArguments)
                )
                stackBuilder.startActivities()
                // Onboarding is closed once the new stack is started.
                activity.finish()
            }
            is OnboardingAction.RestartAppForNewDktUser -> {
                ActivityExtensions.restartApplication(activity, dktRedirect = value.dktRedirect)
            }
            is OnboardingAction.ActivatePromotionCode -> {
                // Only this branch calls back into the view model instead of navigating.
                activity.viewModel.activatePromotionCode(value.action)
            }
            is OnboardingAction.NavigateToDktParentWelcomeMessage -> {
                activity.findNavController(activity.binding.fragmentContainer.id).navigateSafely(
                    WelcomeToInfoAction(
                        infoType = InfoType.WelcomeDktParent,
                        style = BottomSheetStyle.DEFAULT
                    )
                )
            }
            is OnboardingAction.NavigateToEmailVerification -> {
                // The e-mail and poll token go into the public-administration login mode of the
                // blocker screen, which waits on the link in the e-mail.
                ActivityExtensions.startDashboardBlockerActivity(
                    activity,
                    null,
                    mode = VeltaRexActivityMode.PublicAdministrationLogin(value.email, value.pollToken)
                )
            }
            is OnboardingAction.NavigateToDktOffboardingBlocker -> {
                // This reuses the same blocker activity as the e-mail verification branch, now in
                // offboarding mode with the four texts from the action.
                ActivityExtensions.startDashboardBlockerActivity(
                    activity,
                    null,
                    mode = VeltaRexActivityMode.DktOffboarding(
                        title = value.title,
                        description = value.description,
                        primaryButtonLabel = value.primaryButtonLabel,
                        secondaryButtonLabel = value.secondaryButtonLabel
                    )
                )
            }
            is OnboardingAction.NavigateToTimerGift -> {
                val graph = activity.findNavController(activity.binding.fragmentContainer.id)
                val currentDestination = graph.currentDestination
                // This destination is reachable only from the study-plan fragment. A null current
                // destination (no graph set yet) or any other screen skips it.
                if (currentDestination != null && currentDestination.id == R.id.displayStudyPlanFragment) {
                    graph.navigateSafely(
                        ActionStudyPlanToTimerGift(
                            value.freeMinutes,
                            value.bonusMinutes
                        )
                    )
                } else {
                    // This fallback behaves like NavigateToDashboard, and the free and bonus
                    // minutes are discarded.
                    ActivityExtensions.openDashboard(activity, activity.args?.startupAction)
                }
            }
        }
    }
}
