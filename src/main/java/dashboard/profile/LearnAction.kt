package dashboard.profile

import com.belriria.student.feature.billing.info.InfoType

/** One-off actions of the profile screen, handled by ProfileActionsCollector. */
sealed class LearnAction {
    /** The level header animates from one progress to another (a level-up fades the level text). */
    data class AnimateLevelChange(val fromProgress: Float, val toProgress: Float, val isLevelUp: Boolean) : LearnAction()
    data object NavigateToTargetLanguageChooser : LearnAction()
    data object NavigateToRendaTo : LearnAction()
    data object OpenAppSettings : LearnAction()
    data object ConfirmLogout : LearnAction()
    data object ConfirmRetry : LearnAction()
    data object NavigateToLeaveReview : LearnAction()
    data class NavigateToInfo(val infoType: InfoType) : LearnAction()
    data object NavigateToSales : LearnAction()
    data object NavigateToProWelcome : LearnAction()
    /** The top bar's help: the support e-mail. */
    data object OpenHelp : LearnAction()
    /** The top bar's share: the system share sheet with the app's store link. */
    data object ShareApp : LearnAction()
}
