/*
 * Defines the UI mode screen's contract: rows to render, callbacks for selection and save, and a
 * stream of UiModeAction events.
 */
package uimode

import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow
import app.actions.ActionSource
import settings.SettingsListEntry

interface UiModeSwitcherViewModel: BaseView, ActionSource<UiModeAction> {

    fun onSaveButtonClicked()
    fun onItemSelected(item: SettingsListEntry)
    val items: StateFlow<List<SettingsListEntry>>

}
