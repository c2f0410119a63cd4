package settings

import app.actions.ActionSource
import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow
import settingslist.FaqItem

/**
 * The settings list (SettingsFragment): theme, consents, notifications, the subscription (Pro
 * users), support, log out and delete the account.
 */
interface SettingsContract : BaseView, ActionSource<SettingsListAction> {
    val items: StateFlow<List<SettingsListEntry>>

    fun onItemClicked(item: SettingsListEntry)
}
