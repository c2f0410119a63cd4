package com.belriria.student.feature.dashboard.learn

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.dashboard.engagement.UserEngagementAction
import app.dashboard.learn.ScrollAlignment
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.skydoves.balloon.Balloon
import extensions.ActivityExtensions
import extensions.startUpdateVersionActivity

/**
 * Acts on what the engagement controller the view model delegates to sends once the Learn tab
 * appears (consent, startup action, deep link, home tooltips, notifications). The ones whose
 * screens are not in this tree yet (DKT off-boarding, a deep linked lesson, whose type the link
 * does not carry) are left alone.
 */
suspend fun collectEngagementActions(fragment: LearnFragment) {
    fragment.viewModel.getEngagementFlow().collect { action ->
        when (action) {
            UserEngagementAction.OpenShop -> ActivityExtensions.openShop(fragment.requireActivity())
            is UserEngagementAction.ShowWeekendSale ->
                ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Sales(action.salesMode))
            is UserEngagementAction.ShowCode -> fragment.viewModel.onPromotionCodeRedeemed(action.code)
            UserEngagementAction.ShowRendaTo -> fragment.viewModel.onRendaToClicked()
            is UserEngagementAction.ShowChoiceDialog ->
                fragment.findNavController().navigate(R.id.learn_choice, bundleOf("args" to action.choiceDialogData))
            // The lesson to continue with is brought on screen for its tooltip.
            is UserEngagementAction.ShowLessonTooltip -> {
                action.nextLessonToContinueWithIndex?.let { fragment.scrollLevelContentToIndex(it, ScrollAlignment.CENTER) }
                fragment.showHomeTooltips(action.nextLessonToContinueWithIndex)
            }
            UserEngagementAction.TooltipsFinished -> fragment.homeStarsTooltip.showAlignBottom(fragment.binding.progressTicker)
            // A server message (notification) opens the in-app message screen over the tab.
            is UserEngagementAction.ShowNotification ->
                fragment.findNavController().navigate(R.id.learn_in_app_message, bundleOf("inAppMessage" to action.notification))
            // A forced update blocks the app with the update screen.
            is UserEngagementAction.ShowForceUpdate ->
                fragment.requireActivity().startUpdateVersionActivity(action.title, action.buttonLabel)
            else -> Unit
        }
    }
}

/**
 * The home tooltips one after another, each shown once the one before is dismissed: level,
 * streak, sections, the lesson to continue with and the practice tab. One whose anchor is not on
 * screen is skipped.
 */
fun LearnFragment.showHomeTooltips(nextLessonIndex: Int?) {
    val steps: List<Pair<Balloon, () -> View?>> = listOf(
        homeLevelTooltip to { binding.rendaTo },
        homeStreakTooltip to { binding.streakLayout },
        homeSectionIndicatorsTooltip to { binding.tabLayout },
        homeNextLessonContinueTooltip to {
            nextLessonIndex?.let { binding.contentList.findViewHolderForAdapterPosition(it)?.itemView }
        },
        homePracticeTabTooltip to { activity?.findViewById(R.id.navigation_practice) },
    )
    fun show(from: Int) {
        if (view == null) return
        val (index, anchor) = (from until steps.size).firstNotNullOfOrNull { i -> steps[i].second()?.let { i to it } } ?: return
        val balloon = steps[index].first
        balloon.setOnBalloonDismissListener { show(index + 1) }
        // The practice tab is at the bottom of the screen: its tooltip stands above it.
        if (index == steps.lastIndex) balloon.showAlignTop(anchor) else balloon.showAlignBottom(anchor)
    }
    show(0)
}
