package app.dashboard.learn

import Xd.x0_2
import app.base.BaseView
import app.core.time.ExpressionsViewModel
import app.dashboard.engagement.EngagementViewModel
import app.lesson3.ListItem
import com.belriria.student.feature.dashboard.learn.FabState
import com.belriria.student.feature.dashboard.learn.LearnEvent
import com.belriria.student.model.user.User
import events.ActionSource
import summary.LearnSummary

/**
 * Screen contract for the learn tab; it also emits LearnEvent actions and takes in the expressions
 * and engagement view model contracts.
 */
interface LearnView : BaseView, ActionSource<LearnEvent>, ExpressionsViewModel, EngagementViewModel {
    fun showOnboarding()
    fun hideTooltip()
    fun observeLessons(): x0_2<List<SectionIndicator>>
    fun hideProgress()
    fun observeFirstTimeIsland(): x0_2<Boolean>
    fun showPaywall()
    fun observeUserLevel(): x0_2<LearnSummary?>
    fun showRendaTo()
    fun showLanguageChooser()
    /**
     * Completed and total lesson counts are passed separately from the level, so callers supply
     * all three together.
     */
    fun updateProgress(completed: Int, total: Int, level: Int)
    fun openUrl(url: String?)
    fun selectTab(tabId: Int)
    fun observeLessonList(): x0_2<List<ListItem>>
    fun observeChargedAlert(): x0_2<Boolean>
    fun refreshData()
    fun observeUser(): x0_2<User?>
    fun navigateToSubscription()
    fun dismissDialog()
    fun showError()
    fun hideLoading()
    fun showTutorial()
    fun onPause()
    fun onResume()
    fun openLessonDetail(lesson: ListItem.LevelContentLessonItem)
    /**
     * Offset is applied on top of the item position when scrolling.
     */
    fun scrollToPosition(position: Int, offset: Int)
    fun observeUiState(): x0_2<FabState>
    fun openLesson(lesson: ListItem)
}
