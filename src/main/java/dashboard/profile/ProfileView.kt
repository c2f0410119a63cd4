package dashboard.profile

import Xd.i0_2
import Xd.x0_2
import app.actions.ActionSource
import app.base.BaseView
import app.model.AvatarModel
import app.dropdown.DropDownNotificationViewModel
import timer.TimerVisibility as ReviewButtonVisibility
import app.stats.CardStats
import com.belriria.student.model.user.User

/**
 * The profile screen's view model; it emits one-off LearnAction events through ActionSource.
 */
interface ProfileView : DropDownNotificationViewModel, BaseView,
    ActionSource<LearnAction> {
    val isPremiumFlow: x0_2<Boolean>
    val isLoggedInFlow: x0_2<Boolean>
    val isUpdatingFlow: x0_2<Boolean>
    val levelFlow: x0_2<AvatarModel<Int>>
    val progressFlow: x0_2<ReviewButtonVisibility>
    val statisticsFlow: x0_2<CardStats>
    val loadingFlow: x0_2<Boolean>
    val userFlow: i0_2<User>
    val userState: x0_2<User>
    val errorMessageFlow: x0_2<AvatarModel<String>>

    /**
     * ProfileActionsCollector calls this with false when the level-change animation ends.
     */
    fun setLoading(isLoading: Boolean)

    fun onSettingsClicked()
    fun onBillingClicked()
    fun onLevelClicked()
    fun onLogoutClicked()
    fun onEditClicked()
    fun onLanguageClicked()
    /**
     * Both fade callbacks are passed into the level-change animation.
     */
    fun onLevelTextViewFadeOut()
    fun onLevelTextViewFadeIn()
    fun onPhotoClicked()
    fun onAvatarClicked()
    fun onStart()
    fun onStop()
    /**
     * ProfileActionsCollector calls this from the parent gate's callback.
     */
    fun onRetry()
}
