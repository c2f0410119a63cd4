/*
 * Edits and saves two consent switches, analytical and marketing, for a settings screen. At start
 * it loads the stored value of each consent once into local state flows. Switch changes update
 * only that local state, and the combined items list is rebuilt from it. Pressing save writes both
 * values together, shows loading while the write runs and sends a Close action when the update
 * flow emits.
 */
package app.consent.ui

import androidx.lifecycle.viewModelScope
import crash.CrashReporter
import app.base.BaseViewModel
import events.ActionChannels
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import settings.ClickAction
import settingslist.FaqItem
import settings.SettingsItemType
import settings.SettingsListEntry
import user.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * [ConsentSettingsViewModel] implementation.
 */
class ConsentModeSettingsViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
) : ConsentSettingsViewModel, BaseViewModel(crashlytics, userRepository) {

    /**
     * Collectors of actionsFlow receive SettingsAction.Close here after each emission of a save.
     */
    override val actions = ActionChannels.create<SettingsAction>(this)
    override val actionsFlow get() = actions

    private val _isLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Local copies of the consent values; nothing is saved until onSaveButtonClicked.
     */
    private val isAnalyticalConsentAccepted = MutableStateFlow(false)
    private val isMarketingConsentAccepted = MutableStateFlow(false)

    /**
     * Rebuilds the list whenever either consent flow changes, always in the order analytical, menu
     * entry, marketing; it holds emptyList until the combine first emits.
     */
    override val items: StateFlow<List<SettingsListEntry>> = combine(
        isAnalyticalConsentAccepted,
        isMarketingConsentAccepted
    ) { isAnalyticalAccept, isMarketingAccept ->
        listOf<SettingsListEntry>(
            FaqItem.Analytical(isAnalyticalAccept),
            ClickAction(type = SettingsItemType.MENU),
            FaqItem.Marketing(isMarketingAccept),
        )
    }.stateIn(viewModelScope, defaultSharingStarted(), emptyList())

    init {
        viewModelScope.launch {
            // Takes only the first value of each stored consent, with false as the default passed
            // in, so later changes to the repository are not reflected here.
            isAnalyticalConsentAccepted.value =
                userSettingsRepository.observeConsent(ConsentType.ANALYTICAL_CONSENT_ACCEPTED, false)
                    .first()
            isMarketingConsentAccepted.value =
                userSettingsRepository.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false)
                    .first()
        }
    }

    override fun onSaveButtonClicked() {
        viewModelScope.launch {
            // The update is built from both current values in one map; the trailing lambda passed
            // to handleErrors calls onSaveButtonClicked again.
            handleErrors(
                userSettingsRepository.update(
                    mapOf(
                        ConsentType.ANALYTICAL_CONSENT_ACCEPTED to isAnalyticalConsentAccepted.first(),
                        ConsentType.MARKETING_CONSENT_ACCEPTED to isMarketingConsentAccepted.first()
                    )
                ).onStart { _isLoading.value = true }
            ) { onSaveButtonClicked() }.onCompletion {
                // Runs on normal end and on failure, so loading is cleared either way.
                _isLoading.value = false
            }.collectLatest {
                actions.send(SettingsAction.Close)
            }
        }
    }

    override fun onItemSwitchStateChanged(settingsListItem: FaqItem, isEnabled: Boolean) {
        viewModelScope.launch {
            when (settingsListItem) {
                is FaqItem.Analytical -> {
                    // Writes only when the value differs, so a repeated event leaves the state
                    // unchanged.
                    if (this@ConsentModeSettingsViewModelImpl.isAnalyticalConsentAccepted.first() != isEnabled)
                        this@ConsentModeSettingsViewModelImpl.isAnalyticalConsentAccepted.value = isEnabled
                }
                is FaqItem.Marketing -> {
                    if (this@ConsentModeSettingsViewModelImpl.isMarketingConsentAccepted.first() != isEnabled)
                        this@ConsentModeSettingsViewModelImpl.isMarketingConsentAccepted.value = isEnabled
                }
                else -> throw IllegalArgumentException(
                    "Setting item ${settingsListItem::class} not handled in ConsentModeSettingsViewModel"
                )
            }
        }
    }
}
