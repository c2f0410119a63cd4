package app.consent.ui

import kotlinx.coroutines.flow.StateFlow
import app.actions.ActionSource
import app.base.BaseView
import drariria.DrariRiaView
import items.SettingsListEntry

/**
 * Screen state is held in StateFlows; one-off events come as SettingsAction values.
 */
interface ConsentSettingsViewModel : BaseView, ActionSource<SettingsAction>, DrariRiaView {

    val consentEnabled: StateFlow<Boolean>
    val consentItems: StateFlow<List<SettingsListEntry>>

    fun refresh()

}
