package settings

import com.belriria.student.feature.choice_dialog.ChoiceType

/** What a settings row opens; SettingsFragment handles each. */
sealed class SettingsListAction {
    data object NavigateToUiModeSwitcher : SettingsListAction()
    data object NavigateToConsentSettings : SettingsListAction()
    data object OpenNotificationSettings : SettingsListAction()
    data object NavigateToProDetails : SettingsListAction()
    data object OpenSupportEmail : SettingsListAction()
    /** The shared view model links the account (SettingsSharedViewModel.onAuthButtonClicked). */
    data class LinkAccount(val provider: com.belriria.student.model.user.AuthenticationProvider) : SettingsListAction()
    /** Log out and delete the account are asked for in the choice sheet. */
    data class ShowChoice(val choiceType: ChoiceType) : SettingsListAction()
}
