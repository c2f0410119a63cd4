package app.dashboard.learn

import app.actions.ActionSource
import app.base.BaseView
import app.core.time.ExpressionsViewModel
import app.lesson3.ListItem
import com.belriria.student.feature.dashboard.learn.FabState
import com.belriria.student.feature.dashboard.learn.LearnAction
import com.belriria.student.model.user.User
import engagement.UserEngagementController
import kotlinx.coroutines.flow.StateFlow
import levelinfo.LevelInfo
import timer.TimerVisibility

/**
 * Screen contract for the learn tab; it also emits LearnAction actions and takes in the learning
 * timer and engagement contracts.
 */
interface LearnView : BaseView, ActionSource<LearnAction>, ExpressionsViewModel, UserEngagementController {
    val user: StateFlow<User?>
    val currentLevelInfo: StateFlow<LevelInfo?>
    val fabState: StateFlow<FabState>
    val isLevelLoading: StateFlow<Boolean>
    val isRendaToVisible: StateFlow<Boolean>
    val levelContentItems: StateFlow<List<ListItem>>
    val sectionIndicators: StateFlow<List<SectionIndicator>>
    override val timerVisibility: StateFlow<TimerVisibility>
    fun onStart()
    fun onLanguageLevelUpdated()
    fun onRendaToClicked()
    fun scrollToSelectedTab()
    fun onFabClicked()
    fun showRendaTo()
    fun onAutomaticScrollStarted()
    fun onAutomaticScrollFinished()
    /**
     * Positions of the first, last and first completely visible items of the list.
     */
    fun updateProgress(firstVisibleIndex: Int, lastVisibleIndex: Int, firstCompletelyVisibleIndex: Int)
    fun onPromotionCodeRedeemed(code: String?)
    fun onTimerClicked()
    fun onLevelContentLaidOut()
    fun onLanguageChooserButtonClicked()
    /**
     * Called once the parent gate shown for a kids user is passed.
     */
    fun navigateToShopAfterBravoFen()
    fun navigateToTargetLanguageChooserAfterBravoFen()
    fun selectTab(index: Int)
    fun dismissDialog()
    fun showError()
    fun onPause()
    fun onResume()
    fun onLockIconAnimationFinished(lessonItem: ListItem.LevelContentLessonItem)
    /**
     * Loads the progress of the lessons between both indexes, inclusive.
     */
    fun loadVisibleLessons(indexFromLoadItems: Int, indexToLoadItems: Int)
    fun openLesson(item: ListItem)
}
