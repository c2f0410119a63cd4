/*
 * Turns the current user into the settings rows and turns row clicks into one-off actions. items
 * keeps each non-null user from getLearningResults(100L) and builds a fixed-order list; each
 * takeIf drops a row that does not apply to that user, and listOfNotNull removes it. onItemClicked
 * sends the matching SettingsListAction on actions, which the fragment reads.
 */
package settings

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.feature.choice_dialog.ChoiceType
import crash.CrashReporter
import com.belriria.student.model.user.AuthenticationProvider
import events.createChannel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import settingslist.FaqItem
import user.repository.UserRepository

/**
 * The settings list: the subscription row only for Pro users; log out and delete the account
 * after a divider.
 */
class SettingsViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), SettingsContract {

    /**
     * Every click result is sent on this channel. It is exposed through ActionSource.
     */
    override val actions = createChannel<SettingsListAction>()

    /**
     * Example: a trial user who is in no organization, is not a DKT member and is not Pro gets the
     * Google, Facebook and DKT link rows. Seven rows follow, with ProDetails dropped, for 10 in
     * all. Null users are skipped, so the last list stays. With Eagerly, collection starts at
     * once, and empty is the first value.
     */
    override val items: StateFlow<List<SettingsListEntry>> = userRepository.getLearningResults(100L)
        .filterNotNull()
        .map { user ->
            listOfNotNull(
                // A trial account can be linked with Google or Facebook; an organization's member
                // (whose provider also reads as trial) cannot.
                FaqItem.LinkAccount(AuthenticationProvider.GOOGLE).takeIf { user.authProvider == AuthenticationProvider.TRIAL && !user.isOrganizationMember },
                FaqItem.LinkAccount(AuthenticationProvider.FACEBOOK).takeIf { user.authProvider == AuthenticationProvider.TRIAL && !user.isOrganizationMember },
                // A B2C user (trial, Google or Facebook) can move to a school's DKT account.
                FaqItem.LinkAccount(AuthenticationProvider.DKT).takeIf { !user.isDktMember && !user.isOrganizationMember },
                FaqItem.UiMode,
                FaqItem.ConsentSettings,
                FaqItem.Notifications,
                FaqItem.ProDetails.takeIf { user.isPro },
                FaqItem.Support,
                ClickAction(SettingsItemType.MENU),
                FaqItem.Logout,
                FaqItem.DeleteAccount,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Data objects are matched by equality, and LinkAccount is matched by type so its provider can
     * be passed on. Switch, choice and divider rows fall to else and send nothing.
     */
    override fun onItemClicked(item: SettingsListEntry) {
        when (item) {
            FaqItem.UiMode -> actions.send(SettingsListAction.NavigateToUiModeSwitcher)
            FaqItem.ConsentSettings -> actions.send(SettingsListAction.NavigateToConsentSettings)
            FaqItem.Notifications -> actions.send(SettingsListAction.OpenNotificationSettings)
            FaqItem.ProDetails -> actions.send(SettingsListAction.NavigateToProDetails)
            FaqItem.Support -> actions.send(SettingsListAction.OpenSupportEmail)
            FaqItem.Logout -> actions.send(SettingsListAction.ShowChoice(ChoiceType.Logout))
            FaqItem.DeleteAccount -> actions.send(SettingsListAction.ShowChoice(ChoiceType.DeleteUser))
            is FaqItem.LinkAccount -> actions.send(SettingsListAction.LinkAccount(item.provider))
            else -> Unit
        }
    }
}
