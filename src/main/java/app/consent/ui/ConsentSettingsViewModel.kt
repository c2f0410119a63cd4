/*
 * Contract for a settings screen model: a loading flag and the list of entries as StateFlows,
 * one-shot SettingsAction events, and callbacks for saving and for toggling an item's switch.
 */
package app.consent.ui

import kotlinx.coroutines.flow.StateFlow
import app.actions.ActionSource
import app.base.BaseView
import events.EventChannel
import settingslist.FaqItem
import settings.SettingsListEntry

interface ConsentSettingsViewModel : BaseView, ActionSource<SettingsAction> {

    val actionsFlow: EventChannel<SettingsAction>
    val isLoading: StateFlow<Boolean>
    val items: StateFlow<List<SettingsListEntry>>

    fun onSaveButtonClicked()

    fun onItemSwitchStateChanged(settingsListItem: FaqItem, isEnabled: Boolean)

}
