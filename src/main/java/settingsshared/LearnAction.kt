package settingsshared

/**
 * One-off actions from the settings' shared view model to the settings activity.
 */
sealed class LearnAction {
    data object ShowLoading : LearnAction()

    data object Close : LearnAction()

    /** Facebook was chosen to link the account. */
    data object NavigateToInfo : LearnAction()

    /** Google was chosen to link the account. */
    data object NavigateToLesson : LearnAction()

    /** DKT was chosen; the DKT login needs to know whether the user is already Pro. */
    data class NavigateToRendaTo(val isPro: Boolean) : LearnAction()
}
