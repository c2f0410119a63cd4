/*
 * Backs the UI mode picker. selectedItem holds the chosen mode: it is read from the switcher at
 * creation, changed by row taps and mapped into the rendered rows. Saving sets and applies that
 * mode, then emits Close.
 */
package uimode

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import user.repository.UserRepository
import settings.ClickAction
import settingslist.FaqItem
import settings.SettingsItemType
import settings.SettingsListEntry

class UiModeSwitcherViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val uiModeSwitcher: UiModeSwitcher
) : BaseViewModel(crashlytics, userRepository), UiModeSwitcherViewModel {

    /**
     * Stays FOLLOW_SYSTEM_DEFAULT until the init block's read of the current mode replaces it.
     */
    private val selectedItem = MutableStateFlow(UiMode.FOLLOW_SYSTEM_DEFAULT)

    override fun onSaveButtonClicked() {
        viewModelScope.launch {
            // Sets the mode before applying it, and sends Close only after both calls return.
            uiModeSwitcher.setMode(selectedItem.first())
            uiModeSwitcher.applyMode()
            typedActions.send(UiModeAction.Close)
        }
    }

    override fun onItemSelected(item: SettingsListEntry) {
        // Taps on rows other than the three mode entries return early and leave the selection
        // unchanged.
        selectedItem.value = when (item) {
            is FaqItem.FollowSystemDefault -> UiMode.FOLLOW_SYSTEM_DEFAULT
            is FaqItem.Light -> UiMode.LIGHT
            is FaqItem.Dark -> UiMode.DARK
            else -> return
        }
    }

    override val actions = ActionChannels.create<UiModeAction>(this)
    val typedActions: EventChannel<UiModeAction> get() = actions

    init {
        viewModelScope.launch {
            selectedItem.value = uiModeSwitcher.modeFlow().first()
        }
    }

    /**
     * Each selection rebuilds five rows: the three modes, each flagged true only when it matches,
     * with menu-type ClickAction rows between them. Eager sharing starts from an empty list.
     */
    override val items = selectedItem
        .mapLatest { selectedUiMode ->
            listOf(
                FaqItem.FollowSystemDefault(selectedUiMode == UiMode.FOLLOW_SYSTEM_DEFAULT),
                ClickAction(SettingsItemType.MENU),
                FaqItem.Light(selectedUiMode == UiMode.LIGHT),
                ClickAction(SettingsItemType.MENU),
                FaqItem.Dark(selectedUiMode == UiMode.DARK)
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

}
