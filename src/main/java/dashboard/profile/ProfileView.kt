/*
 * Defines the contract for the profile screen's view model. It exposes read-only StateFlows for
 * premium, login, loading, level, statistics, user and error state, the click and lifecycle
 * handlers the UI calls, and a LearnAction stream through ActionSource. Several members overlap in
 * type; for example, user, userState, userFlow, userStateFlow, levelUpFlow and oldUser are all
 * flows of User?.
 */
package dashboard.profile

import kotlinx.coroutines.flow.StateFlow as i0_2
import kotlinx.coroutines.flow.StateFlow as x0_2
import app.actions.ActionSource
import app.base.BaseView
import app.chooser.LanguageItemModel
import app.chooser.RendaToResult
import app.dropdown.DropDownNotificationViewModel
import timer.TimerVisibility as ReviewButtonVisibility
import stats.CardStats
import com.belriria.student.model.user.User
import android.os.Bundle

interface ProfileView : DropDownNotificationViewModel, BaseView,
    ActionSource<LearnAction> {
    val isPremiumFlow: x0_2<Boolean>
    val isLoggedInFlow: x0_2<Boolean>
    val isUpdatingFlow: x0_2<Boolean>
    val levelFlow: x0_2<LanguageItemModel>
    val progressFlow: x0_2<ReviewButtonVisibility>
    val statisticsFlow: x0_2<CardStats?>
    val loadingFlow: x0_2<Boolean>
    /**
     * i0_2 and x0_2 both alias StateFlow, so userFlow has the same type as userState despite the
     * different alias.
     */
    val userFlow: i0_2<User?>
    val userState: x0_2<User?>
    val errorMessageFlow: x0_2<RendaToResult>

    /**
     * ProfileActionsCollector calls this with false once the level animation calls its end
     * callback.
     */
    fun setLoading(isLoading: Boolean)

    fun onSettingsClicked()
    fun onBillingClicked()
    fun onLevelClicked()
    fun onLogoutClicked()
    fun onEditClicked()
    fun onLanguageClicked()
    /**
     * ProfileActionsCollector passes this and onLevelTextViewFadeIn to animateLevelChange as its
     * fade callbacks.
     */
    fun onLevelTextViewFadeOut()
    fun onLevelTextViewFadeIn()
    fun onPhotoClicked()
    fun onAvatarClicked()
    fun onStart()
    fun onStop()
    fun onRetry()

    // What ProfileViewModel holds under its own names (the binding's flows above read them).
    val oldUser: x0_2<User?>
    val user: x0_2<User?>
    val showOldLevel: x0_2<Boolean>
    val isFirstLoading: x0_2<Boolean>
    val leaveReviewButtonVisibility: x0_2<ReviewButtonVisibility>
    val showMissingFeatures: x0_2<Boolean>
    val isRendaToVisible: x0_2<Boolean>
    val currentLanguage: x0_2<LanguageItemModel>
    val currentLevel: x0_2<RendaToResult>
    val learningResults: x0_2<CardStats?>
    fun onSettingsButtonClicked()
    fun onCurrentLanguageClicked()

    // What ProfileFragment calls.
    val levelUpFlow: x0_2<User?>
    val userStateFlow: x0_2<User?>
    fun onLeaveReviewResult(result: Bundle)
    fun onHelpClicked()
    fun onShareClicked()
}
