/*
 * Turns each LearnAction from the Learn screen's view model into a UI effect on the given
 * LearnFragment. Some actions navigate inside the fragment's nav graph through NavigationHelper.
 * Others launch activity-level flows through ActivityExtensions, such as lessons, shop screens or
 * an app restart. The rest change the fragment's tab layout, content list or back callback
 * directly. Every LearnAction subclass has a branch in emit, so any new subclass needs one here
 * too.
 */
package com.belriria.student.feature.dashboard.learn

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import extensions.ActivityExtensions
import app.dashboard.learn.ActionLearnToInfo
import app.dashboard.learn.ActionLearnToLanguageChooser
import app.dashboard.learn.ActionLearnToRendaTo
import app.database.NavigationHelper
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only the fragment and reads its binding, view model, activity and nav controller at the
 * moment each action arrives. requireActivity and findNavController throw when the fragment is not
 * attached or not hosted in a NavHost, so collection must run while the fragment is alive.
 */
class ActionCollector(private val fragment: LearnFragment) : FlowCollector<LearnAction> {
    /**
     * Called once per action, in the order the flow emits them. Each branch performs one UI side
     * effect and returns without suspending.
     */
    override suspend fun emit(action: LearnAction) {
        when (action) {
            is LearnAction.NavigateToRendaTo -> {
                // The Boolean inside RendaToMode.ChangeLevel is always false when the chooser is
                // opened from this screen.
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    ActionLearnToRendaTo(RendaToMode.ChangeLevel(false))
                )
            }

            is LearnAction.ScrollLevelContentToIndex -> {
                fragment.scrollLevelContentToIndex(
                    index = action.index,
                    alignment = action.alignment
                )
            }

            is LearnAction.SelectActiveTab -> {
                // An index outside the current tabs makes getTabAt return null, and that null is
                // passed to selectTab. The true argument also moves the tab indicator.
                fragment.binding.tabLayout.selectTab(
                    fragment.binding.tabLayout.getTabAt(
                        action.index
                    ), true
                )
            }

            is LearnAction.ShowBravoFenForTargetLanguageChooser -> {
                // Navigation waits for the bravo fen's callback, which hands control back to the
                // view model rather than opening the language chooser here.
                fragment.showBravoFen(R.string.pg_low_balance_learn_title) {
                    fragment.viewModel.navigateToTargetLanguageChooserAfterBravoFen()
                }
            }

            is LearnAction.NavigateToTargetLanguageChooser -> {
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    ActionLearnToLanguageChooser(LanguageChooserMode.TargetLanguageMode)
                )
            }

            is LearnAction.ScrollTabsToIndex -> {
                // The arguments mean index, zero offset, no selected-text update, and an indicator
                // update. The strip scrolls but no tab is selected; selecting a tab is
                // SelectActiveTab's job.
                fragment.binding.tabLayout.setScrollPosition(action.index, 0f, false, true)
            }

            is LearnAction.RefreshTabs -> {
                fragment.setupTabs(fragment.binding.tabLayout, action.sections)
            }

            is LearnAction.NavigateToLesson -> {
                ActivityExtensions.startLesson(
                    activity = fragment.requireActivity(),
                    lessonArguments = LessonArguments(
                        lessonId = action.lessonId,
                        lessonType = action.lessonType,
                        lessonsUpdatedAt = action.lessonsUpdatedAt
                    )
                )
            }

            is LearnAction.ShowBravoFenForShop -> {
                fragment.showBravoFen(R.string.pg_shop) {
                    fragment.viewModel.navigateToShopAfterBravoFen()
                }
            }

            is LearnAction.NavigateToShop -> {
                // Shop, Sales, ProWelcome and DiscountSuccess all go through openShop and differ
                // only in their ShopActivityStartDestination.
                ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Shop)
            }

            is LearnAction.NavigateToSales -> {
                ActivityExtensions.openShop(fragment.requireActivity(),
                    ShopActivityStartDestination.Sales(action.salesMode)
                )
            }

            is LearnAction.NavigateToInfo -> {
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    ActionLearnToInfo(
                        action.infoType,
                        BottomSheetStyle.DEFAULT
                    )
                )
            }

            is LearnAction.NavigateToProWelcome -> {
                ActivityExtensions.openShop(fragment.requireActivity(),
                    ShopActivityStartDestination.ProWelcome
                )
            }

            is LearnAction.NavigateToDiscountSuccess -> {
                ActivityExtensions.openShop(fragment.requireActivity(),
                    ShopActivityStartDestination.DiscountSuccess
                )
            }

            is LearnAction.NavigateToPromotionError -> {
                // A promotion error reuses the Info destination, with the message wrapped in
                // InfoType.UserAlreadyPro.
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    ActionLearnToInfo(
                        InfoType.UserAlreadyPro(action.errorMessage),
                        BottomSheetStyle.DEFAULT
                    )
                )
            }

            is LearnAction.SetScrollOnBack -> {
                // This only toggles the callback; whether back presses should scroll is decided by
                // the view model.
                fragment.scrollBackCallback.isEnabled = action.isEnabled
            }

            is LearnAction.ScrollToNextLevel -> {
                // Targets the last row of the content list, so 25 items give index 24. This
                // requires contentList to have an adapter, and an empty adapter yields -1.
                fragment.scrollLevelContentToIndex(
                    index = fragment.binding.contentList.adapter!!.itemCount - 1,
                    alignment = action.alignment
                )
            }

            is LearnAction.RestartApplication -> {
                ActivityExtensions.restartApplication(fragment.requireActivity())
            }

            is LearnAction.LevelChangedEvent -> {
                // Nothing to change on screen: the list and the tabs follow the view model's flows.
            }

            is LearnAction.ItemsLoadedEvent -> {
                // The rows in view (and 10 on each side) fetch their progress.
                fragment.updateVisibleItems()
            }

            is LearnAction.NavigateToStreakCalendar -> {
                // The streak calendar is reached by a bare graph id through
                // ActionOnlyNavDirections, so no arguments travel with it.
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    ActionOnlyNavDirections(R.id.streak_calendar_nav_graph)
                )
            }
        }
    }
}
